/*
 * Holds app-wide constants: app and version IDs, a DEVICEID that can be set at runtime, the login
 * web service's namespace, endpoint and method name, and a five-value Menu enum.
 */
package com.belvodex.hmp_007.util;

public class SysInfo {
	
	public final static String APPID = "HMP_001";
	public final static String VERSONID = "1.0";
	public static  String DEVICEID;
	
	//登录接口服务
	public final static String SERVICE_NS = "http://tempuri.org/";
	public final static String WS_LOGIN_URL = "https://ws.example/webmes/Validate.asmx?wsdl";
	public final static String WS_LOGIN_METHMOD = "UserLogin";
		
	public enum Menu{
		HMP_001_M01,	
		HMP_001_M02,
		HMP_001_M03,
		HMP_001_M04,
		HMP_001_M05
	}
}
