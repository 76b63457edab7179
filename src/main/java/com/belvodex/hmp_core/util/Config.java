/*
 * Constant table of server host fragments, ports, timeouts, request-type codes, helper class names
 * and API paths.
 */
package com.belvodex.hmp_core.util;

public class Config {

	/**
	 * Each host fragment starts with :// and ends with :, so it fits between a scheme such as http
	 * and one of the port strings below.
	 */
	public static final String HOST_NORMAL_API_INNER = "://10.2.1.76:";
    public static final String HOST_NORMAL_API_OUT = "://api.example:";
	public static final String HOST_NORMAL_DOWN_INNER = "://10.2.0.72:";
	public static final String HOST_NORMAL_DOWN_OUT = "://203.0.113.10:";

	/** 测试环境 */
	public static final String HOST_TEST_API_INNER = "://10.2.0.72:";
    public static final String HOST_TEST_API_OUT = "://203.0.113.10:";
	public static final String HOST_TEST_DOWN_INNER = "://10.2.0.72:";
	public static final String HOST_TEST_DOWN_OUT = "://203.0.113.10:";

	public static String CORE_VERSION = "1.0.0.7";

	/** 正式环境 */
	public static  final String PORT_API_NORMAL = "18888";
	public static final String PORT_DOWN_NORMAL = "15555";

	/** 测试环境 */
	public static  final String PORT_API_TEST = "17777";
	public static final String PORT_DOWN_TEST = "16666";

	/**
	 * 主机路径
	 */
	private static String HOST = "/api/";
	/**
	 * In milliseconds; BaseHttpConnection.getResult applies both when waitingTime is zero or less.
	 */
	public static final int SOCKET_TIMEOUT = 3000;
	
	public static final int CONNECT_TIMEOUT = 3000;
	/**
	 * Request-type codes; HlmipURL's requestType defaults to 1, which is GET.
	 */
	public static final int POST = 0;
	public static final int GET = 1;
	public static final String WSHELPER = "com.belvodex.hlmip.core.systemmgr.imp.BaseWSHelper";
	public static final String HTTPHELPER = "com.belvodex.hlmip.core.systemmgr.imp.BaseHttpHelper";
	public static String NETWORKLINETEST = HOST+"CheckApiStatus";

	/** 用户登录 */
	public static String USERLOGINURL = HOST+"Login";

	/** 用户注册 */
	public static String USERREGIST = HOST+"Register";
		
	/** 用户注册下一步*/
	public static String USERREGISTNEXT = HOST+"RegisterNext";
	
	/** 检查更新 */
	public static String CHECKVERSION = HOST+"App/GetVersion";
	
	/** 获取用户信息 */
	public static String GETUSERINFO = HOST+"User/GetUserInfo";
	
	/** 版本更新 */
	public static String VERSIONUPDATE = HOST+"App/GetVersion";
	
	/** 上报错误信息 */
	public static String POSTERRORINFO = HOST+"App/SaveAppException";
	
}
