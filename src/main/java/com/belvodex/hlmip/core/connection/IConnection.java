package com.belvodex.hlmip.core.connection;

import com.belvodex.hlmip.core.systemmgr.vo.HlmipURL;

import java.util.Map;

/**
 * 连接接口：HTTP(BaseHttpHelper) 与 WebService(BaseWSHelper) 两种实现，由 ConnecitonFactory 按连接类型创建
 */
public interface IConnection {
	/**
	 * The address every commonRequest overload sends to.
	 */
	void setURL(HlmipURL hlmipURL);

	/** 以字符串为请求体提交 */
	String commonRequest(String data) throws Exception;

	String commonRequest(String data, int timeOut) throws Exception;

	/** GET 时作为查询参数，POST 时作为 JSON 请求体 */
	String commonRequest(Map<String, Object> map);

	/**
	 * Map form with a timeout; unlike the String forms it declares no checked exception.
	 */
	String commonRequest(Map<String, Object> map, int timeOut);
}
