package com.tt.android.http;

import java.io.IOException;

import okhttp3.Call;

/**
 * http请求命令接口（get、post代理类实现）
 */
public interface TTHttpCommand {

	/**
	 * 异步请求，结果通过回调返回
	 */
	<T> Call excuteAsy(TTHttpRequest tTHttpRequest, TTRequestCallBack<T> callback) throws IOException;

	/**
	 * 同步请求，返回服务器数据
	 */
	String excute(TTHttpRequest tTHttpRequest) throws IOException;
}
