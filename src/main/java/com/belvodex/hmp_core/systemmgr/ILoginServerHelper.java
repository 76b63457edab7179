/*
 * Login-module server calls: login, version lookup, error reporting, device and registration-code
 * registration, register-and-login, user info, and choosing between a main and a standby address.
 * Most operations come in pairs. One form takes a prepared HlmipURL. The other takes an address
 * string plus a connection type, which the factory reads to choose an HTTP or a web-service
 * connection. Replies come back as raw strings, except for getUserInfo, which returns a UserInfo.
 * Methods that take a params object send its fields as a parameter map. Methods that take a String
 * send it as the request body.
 */
package com.belvodex.hmp_core.systemmgr;

import com.belvodex.hmp_core.systemmgr.vo.GetRegisteCodeParams;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_core.systemmgr.vo.LoginParams;
import com.belvodex.hmp_core.systemmgr.vo.LoginRegisterParams;
import com.belvodex.hmp_core.systemmgr.vo.UserInfo;
import com.belvodex.hmp_core.util.HLmipException;

/**
 * 登录模块 帮助类
 */
public interface ILoginServerHelper {
	/** 用户登录 */
	public String checkLogin(HlmipURL hlmipURL, LoginParams params) throws HLmipException;

	/** 检查版本 */
	public String checkVersion();

	/** 获取版本号 */
	public String getVersionInof(HlmipURL hlmipURL) throws Exception;

	public String getVersionInof(String URL, String ConnctionType)
			throws Exception;

	/** 提交错误信息 */
	public String postErrorInfo(String URL, String ConnctionType,String message)
			throws Exception;

	public String postErrorInfo(HlmipURL hlmipURL,String message) throws Exception;

	/** 上传手机信息 */
	public String register(String URL, String ConnctionType,String message) throws Exception;

	/** 上传手机信息 */
	public String register(HlmipURL hlmipURL, String json)
			throws Exception;

	/** 获取注册码 */
	public String register(String URL, String ConnctionType,GetRegisteCodeParams params)
			throws Exception;

	public String register(HlmipURL hlmipURL,
			GetRegisteCodeParams params) throws Exception;

	/** 注册并且登录 */
	public String userRegistLogin(String URL, String ConnctionType,String message)
			throws Exception;

	public String userRegistLogin(HlmipURL hlmipURL, String params)
			throws Exception;

	/** 注册并且登录 */
	public String userRegistLogin(String URL, String ConnctionType, LoginRegisterParams params)
			throws Exception;

	public String userRegistLogin(HlmipURL hlmipURL, LoginRegisterParams loginRegeisterParams)
			throws Exception;
	//获取用户信息
	public UserInfo getUserInfo(HlmipURL hlmipURL) throws Exception;
	public UserInfo getUserInfo(String URL, String ConnctionType)
			throws Exception;

	/** 网络不稳定时线路切换 */
	public String netWorkLineTest(String mainNetURL,String standbyNetURL,String ConnctionType)throws Exception;
}
