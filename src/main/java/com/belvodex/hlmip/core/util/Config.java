/*
 * Holds shared constants for building server URLs and naming helper classes. A full base URL is a
 * scheme, then one of the host constants, then a port constant. One of the relative API paths is
 * appended after that. The test and normal ports are separate for the API and for downloads.
 */
package com.belvodex.hlmip.core.util;

public class Config {
	
	/**
	 * Integer request-method codes: 0 for POST and 1 for GET.
	 */
	public static final int POST = 0;
	public static final int GET = 1;
	
	/**
	 * Prefix for every API path below. Those paths are joined when the class initializes, so a
	 * later change to HOST would not update them.
	 */
	private static String HOST = "/api/";
	public static final String PORT_API_TEST = "17777";
	public static final String PORT_API_NORMAL = "18888";

	/**
	 * Each host value starts with "://" and ends with ":", so the scheme goes before it and a port
	 * constant goes after it.
	 */
	public static final String HOST_TEST_API_OUT = "://203.0.113.10:";
	public static final String HOST_TEST_API_INNER = "://10.2.0.72:";
	public static final String HOST_NORMAL_API_OUT = "://api.example:";
	public static final String HOST_NORMAL_API_INNER = "://10.2.1.85:";
	
	public static final String PORT_DOWN_TEST = "16666";
	public static final String PORT_DOWN_NORMAL = "15555";
	public static final String HOST_TEST_DOWN_OUT = "://203.0.113.10:";
	public static final String HOST_TEST_DOWN_INNER = "://10.2.0.72:";
	public static final String HOST_NORMAL_DOWN_OUT = "://203.0.113.10:";
	public static final String HOST_NORMAL_DOWN_INNER = "://10.2.0.72:";

	/**
	 * Fully qualified class names kept as strings, not as class references.
	 */
	public static final String HTTPHELPER = "com.belvodex.hlmip.core.systemmgr.imp.BaseHttpHelper";
	public static final String WSHELPER = "com.belvodex.hlmip.core.systemmgr.imp.BaseWSHelper";
	/**
	 * Paths ending in "appId=" expect the caller to append an app id, for example NETWORKLINETEST
	 * becomes "/api/CheckApiStatus?appId=" followed by the id.
	 */
	public static String NETWORKLINETEST = HOST +"CheckApiStatus?appId=";
	public static String USERLOGINURL = HOST +"Login?appId=";
	public static String USERREGIST = HOST +"Register";
	public static String USERREGISTNEXT = HOST +"RegisterNext";
	public static String CHECKVERSION = HOST +"App/GetVersion";
	public static String GETUSERINFO = HOST +"User/GetUserInfo";
	public static String VERSIONUPDATE = HOST +"App/GetVersion?appId=";
	public static String POSTERRORINFO = HOST +"App/SaveAppException";
	

}
