package com.tt.android.http;

/**
 * http异步请求回调（在主线程执行）
 */
public interface TTRequestCallBack<T> {

	/**
	 * 请求成功
	 * @param result 服务器返回的数据
	 */
	void onReqSuccess(T result);

	/**
	 * 请求失败
	 * @param errorMsg 失败信息
	 */
	void onReqFailed(String errorMsg);
}
