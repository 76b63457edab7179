/*
 * Client calls to the login server. Each operation builds or receives an HlmipURL, creates a new
 * IConnection for it through ConnecitonFactory, and returns the server's reply. The String-URL
 * overloads wrap the URL with an empty token and method, using POST for error upload, registration
 * and register-login, and GET for line testing, user info and version info. Parameter objects are
 * flattened to maps with MapUtil, while String parameters go out as a raw POST body. Every call
 * overwrites the shared connection field before using it.
 */
package com.belvodex.hlmip.core.systemmgr.imp;

import android.util.Log;

import com.belvodex.hlmip.core.connection.ConnecitonFactory;
import com.belvodex.hlmip.core.connection.IConnection;
import com.belvodex.hlmip.core.systemmgr.ILoginServerHelper;
import com.belvodex.hmp_core.systemmgr.vo.GetRegisteCodeParams;
import com.belvodex.hlmip.core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_core.systemmgr.vo.LoginParams;
import com.belvodex.hmp_core.systemmgr.vo.LoginRegisterParams;
import com.belvodex.hlmip.core.systemmgr.vo.UserInfo;
import com.belvodex.hlmip.core.util.Config;
import com.belvodex.hlmip.core.util.HLmipException;
import com.belvodex.hlmip.core.util.JsonUtil;
import com.belvodex.hlmip.core.util.MapUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** <p>登录服务（登录服务器）</p><br> */
public class LoginServerHelper implements ILoginServerHelper {
	/**
	 * Holds whichever connection the most recent call created; each request method replaces it.
	 */
	private IConnection connection;

	public LoginServerHelper(HlmipURL url) {		
		connection = ConnecitonFactory.createConnection(url);
	}
	/**
	 * With this constructor the connection starts as null. Each request method creates one before
	 * it is used.
	 */
	public LoginServerHelper() {}

	/**
	 * 网路线路测试<br>
	 * @param url 测试的线路 主URL
	 * @param backupURL 测试的线路 备用URL
	 * @param connectionType 线路类型
	 * @return 返回正确的线路，测试失败返回“”
	 * @throws Exception
	 */
	public String netWorkLineTest(String url, String backupURL,String connectionType) throws Exception {

		HlmipURL hlmipURL = new HlmipURL(url, "", "", Config.GET,
				connectionType);
		connection = ConnecitonFactory.createConnection(hlmipURL);
		String returnData = connection.commonRequest(new HashMap<String, Object>(),
				1000);
		JSONObject jsonObject = JsonUtil.createJSONObject(returnData);
		if ("1".equalsIgnoreCase(JsonUtil
				.getStringValue(jsonObject, "Tag"))) {
			return url;
		}
		// Reached only when the main URL's Tag is not "1". If the first probe throws instead, the
		// exception propagates and the backup is never tried. An empty-string result means neither
		// URL answered with Tag "1".
		hlmipURL = new HlmipURL(backupURL, "", "", Config.GET,
				connectionType);
		connection = ConnecitonFactory.createConnection(hlmipURL);
		returnData = connection.commonRequest(new HashMap<String, Object>(),
				1000);
		jsonObject = JsonUtil.createJSONObject(returnData);
		if ("1".equalsIgnoreCase(JsonUtil.getStringValue(
				jsonObject, "Tag"))) {
			return backupURL;
		} else {
			return "";
		}
	}

	/**
	 * 上传错误信息<br>
	 * @param url POST请求 URL
	 * @param connectionType 线路类型
	 * @param errorInfo POST请求 错误信息
	 * @return POST请求 返回的数据
	 */
	public String postErrorInfo(String url, String connectionType, String errorInfo) throws Exception {

		HlmipURL hlmipURL = new HlmipURL(url, "", "", Config.POST,
				connectionType);

		return postErrorInfo(hlmipURL, errorInfo);
	}

	public String postErrorInfo(HlmipURL hlmipURL, String errorInfo) throws Exception {
		connection = ConnecitonFactory.createConnection(hlmipURL);
		// The String overload posts errorInfo as the raw body. With a GET HlmipURL and an HTTP
		// connection, this throws HLmipException.
		return connection.commonRequest(errorInfo);
	}
	
	public String register(String uri, String connectionType,String param)throws Exception {
		// The token and method are empty, so the request goes to the trimmed uri exactly as given.
		HlmipURL hlmipURL = new HlmipURL(uri, "", "", Config.POST,
		connectionType);
		return register(hlmipURL, param);
	}
	public String register(HlmipURL hlmipURL, String param)throws Exception {
		connection = ConnecitonFactory.createConnection(hlmipURL);
		return connection.commonRequest(param);	
	}
	public String register(String uri, String connectionType,GetRegisteCodeParams param)throws Exception {
		HlmipURL hlmipURL = new HlmipURL(uri, "", "", Config.POST,
		connectionType);
		return register(hlmipURL, param);
	}
	public String register(HlmipURL hlmipURL, GetRegisteCodeParams param)throws Exception {
		connection = ConnecitonFactory.createConnection(hlmipURL);
		// The object is flattened to a name-value map and sent through the map overload, which
		// uses GET or POST according to the URL's request type.
		Map<String,Object> mapParam=MapUtil.ConvertObjToMap(param);
		return connection.commonRequest(mapParam);	
	}	
	public String userRegistLogin(HlmipURL hlmipURL, String param)throws Exception {
		connection = ConnecitonFactory.createConnection(hlmipURL);
		return connection.commonRequest(param);	
	}
	public String userRegistLogin(String uri, String connectionType,String param)throws Exception {
		HlmipURL hlmipURL = new HlmipURL(uri, "", "", Config.POST,
		connectionType);
		return userRegistLogin(hlmipURL, param);
	}
	public String userRegistLogin(HlmipURL hlmipURL, LoginRegisterParams param)throws Exception {
		connection = ConnecitonFactory.createConnection(hlmipURL);
		Map<String,Object> mapParam=MapUtil.ConvertObjToMap(param);
		return connection.commonRequest(mapParam);	
	}
	public String userRegistLogin(String uri, String connectionType,LoginRegisterParams param)throws Exception {
		HlmipURL hlmipURL = new HlmipURL(uri, "", "", Config.POST,
		connectionType);
		return userRegistLogin(hlmipURL, param);
	}
	public String checkLogin(HlmipURL url, LoginParams params) {
		connection = ConnecitonFactory.createConnection(url);
		Map<String,Object> mapParam=MapUtil.ConvertObjToMap(params);
		// only the parameter names are logged, the values may hold credentials
		Log.v("core.jar", "LoginParams----->"+(mapParam==null?null:mapParam.keySet()));
		// getAppId is called directly, so a null params throws NullPointerException here if it has
		// not already done so.
		Log.v("core.jar", "LoginParams.getAppid()----->"+params.getAppId());
		return connection.commonRequest(mapParam);	
	}
	public UserInfo getUserInfo(HlmipURL url)throws Exception {
		connection = ConnecitonFactory.createConnection(url);
		UserInfo userInfo=null;
		String returnString=connection.commonRequest(new HashMap<String, Object>());
		// An empty reply returns null rather than a UserInfo. Any other reply must be a JSON
		// object, or the JSONObject constructor throws JSONException.
		if (!"".equals(returnString)) {
			userInfo=new UserInfo();
			JSONObject jsonObject = new JSONObject(returnString);
			// Each field is copied from the JSON key of the same name. The UserInfo token is left
			// unset.
			userInfo.setUserName(JsonUtil.getStringValue(jsonObject, "UserName"));
			userInfo.setUserNum(JsonUtil.getStringValue(jsonObject,"UserNum"));
			userInfo.setMobileNum(JsonUtil.getStringValue(jsonObject,"MobileNum"));
			userInfo.setRealName(JsonUtil.getStringValue(jsonObject,"RealName"));
			userInfo.setLastLoginDate(JsonUtil.getStringValue(jsonObject,"LastLoginDate"));
			userInfo.setLastLoginEqmId(JsonUtil.getStringValue(jsonObject,"LastLoginEqmId"));
			userInfo.setLastLoginPlace(JsonUtil.getStringValue(jsonObject,"LastLoginPlace"));
			userInfo.setSex(JsonUtil.getStringValue(jsonObject,"Sex"));
			userInfo.setBurks(JsonUtil.getStringValue(jsonObject,"Burks"));
			userInfo.setRemark(JsonUtil.getStringValue(jsonObject,"Remark"));
		}

		return userInfo;
	}
	public UserInfo getUserInfo(String uri, String connectionType)throws Exception {
		HlmipURL hlmipURL = new HlmipURL(uri, "", "", Config.GET,
		connectionType);
		return getUserInfo(hlmipURL);
	}

	public String  getVersionInof(HlmipURL url)	throws HLmipException {		
		connection = ConnecitonFactory.createConnection(url);		
		// Returns the raw reply string without parsing it. The HlmipURL constructor in the String
		// overload is what can throw HLmipException.
		return connection.commonRequest(new HashMap<String, Object>());
	}
	public String  getVersionInof(String uri, String connectionType) throws HLmipException {
		HlmipURL hlmipURL = new HlmipURL(uri, "", "", Config.GET,
		connectionType);
		return getVersionInof(hlmipURL);
	}
	
	/**
	 * Returns null without contacting the server.
	 */
	public String checkVersion() {
		
		return null;
	}
}
