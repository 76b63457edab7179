/*
 * Implements the login-module calls. For each call it builds a connection from an HlmipURL through
 * ConnecitonFactory. It then sends either a prepared string body or a parameter map that MapUtil
 * converts from a params object. Overloads that take an address string wrap it in a new HlmipURL
 * with empty middle fields and a fixed request type, then delegate to the HlmipURL form. Every
 * sending method overwrites the shared connection field before use, so the connection made by the
 * constructor is replaced on the first such call.
 */
package com.belvodex.hmp_core.systemmgr.imp;

import android.util.Log;

import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.connection.IConnection;
import com.belvodex.hmp_core.systemmgr.ILoginServerHelper;
import com.belvodex.hmp_core.systemmgr.vo.GetRegisteCodeParams;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_core.systemmgr.vo.LoginParams;
import com.belvodex.hmp_core.systemmgr.vo.LoginRegisterParams;
import com.belvodex.hmp_core.systemmgr.vo.UserInfo;
import com.belvodex.hmp_core.util.Config;
import com.belvodex.hmp_core.util.HLmipException;
import com.belvodex.hmp_core.util.JsonUtil;
import com.belvodex.hmp_core.util.MapUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Request type argument of HlmipURL: 1 = GET, 0 = POST
public class LoginServerHelper implements ILoginServerHelper {
	private IConnection connection;

	public LoginServerHelper(HlmipURL url) {
		connection = ConnecitonFactory.createConnection(url);
	}

	/**
	 * Leaves connection null, which works because every method that sends creates its own
	 * connection first.
	 */
	public LoginServerHelper(){
	}
	
	@Override
	public String netWorkLineTest(String mainNetURL, String standbyNetURL,
			String ConnctionType) throws Exception {
		// Sends a GET with no parameters and a 10000 timeout to the main address and accepts it
		// when the JSON reply's Tag equals "1", ignoring case. Otherwise it probes the standby
		// address the same way. Example: if main answers Tag "0" and standby answers Tag "1", the
		// standby URL is returned; if neither answers "1", the result is "".
		HlmipURL hlmipURL = new HlmipURL(mainNetURL, "", "",
				Config.GET, ConnctionType);
		connection = ConnecitonFactory.createConnection(hlmipURL);
		JSONObject jsonObject = JsonUtil.createJSONObject(connection
				.commonRequest(new HashMap<String, Object>(), 10000));
		if ("1".equalsIgnoreCase(JsonUtil.getStringValue(jsonObject, "Tag"))) {
			return mainNetURL;
		} else {
			hlmipURL = new HlmipURL(standbyNetURL, "", "",
					Config.GET, ConnctionType);
			connection = ConnecitonFactory.createConnection(hlmipURL);
			jsonObject = JsonUtil.createJSONObject(connection.commonRequest(
					new HashMap<String, Object>(), 10000));
			if ("1".equalsIgnoreCase(JsonUtil.getStringValue(jsonObject, "Tag"))) {
				return standbyNetURL;
			} else {
				return "";
			}
		}
	}

	@Override
	public String postErrorInfo(String URL, String ConnctionType, String message)
			throws Exception {
		// POST is required here because the message goes as a raw body, and BaseHttpHelper throws
		// HLmipException for a raw body on GET.
		return postErrorInfo(new HlmipURL(URL, "", "",
				Config.POST, ConnctionType), message);
	}

	@Override
	public String postErrorInfo(HlmipURL hlmipURL, String message)
			throws Exception {
		connection = ConnecitonFactory.createConnection(hlmipURL);
		return connection.commonRequest(message);
	}

	@Override
	public String register(String URL, String ConnctionType, String message)
			throws Exception {
		return register(new HlmipURL(URL, "", "", Config.POST,
				ConnctionType), message);
	}

	@Override
	public String register(HlmipURL hlmipURL, String json) throws Exception {
		connection = ConnecitonFactory.createConnection(hlmipURL);
		return connection.commonRequest(json);
	}

	@Override
	public String register(String URL, String ConnctionType,
			GetRegisteCodeParams params) throws Exception {
		return register(new HlmipURL(URL, "", "", Config.POST,
				ConnctionType), params);
	}

	@Override
	public String register(HlmipURL hlmipURL, GetRegisteCodeParams params)
			throws Exception {
		connection = ConnecitonFactory.createConnection(hlmipURL);
		// The params object's fields become a map, which is sent as a query string or as POST
		// parameters depending on the request type of hlmipURL.
		return connection.commonRequest(MapUtil.ConvertObjToMap(params));
	}

	@Override
	public String userRegistLogin(HlmipURL hlmipURL, String params)
			throws Exception {
		connection = ConnecitonFactory.createConnection(hlmipURL);
		return connection.commonRequest(params);
	}

	@Override
	public String userRegistLogin(String URL, String ConnctionType,
			String message) throws Exception {
		return userRegistLogin(new HlmipURL(URL, "", "",
				Config.POST, ConnctionType), message);
	}

	@Override
	public String checkVersion() {
		return null;
	}

	@Override
	public String checkLogin(HlmipURL hlmipURL, LoginParams loginparams){
		connection = ConnecitonFactory.createConnection(hlmipURL);
		Map<String, Object> paramMap = MapUtil
				.ConvertObjToMap(loginparams);
		// Only the parameter names and the app id are logged at verbose level, not the other
		// parameter values.
		Log.v("core.jar", "LoginParams----->" + paramMap.keySet());
		Log.v("core.jar", "LoginParams.getAppid()----->" + loginparams.getAppId());
		return connection.commonRequest(paramMap);
	}

	@Override
	public UserInfo getUserInfo(HlmipURL hlmipURL) throws Exception {
		connection = ConnecitonFactory.createConnection(hlmipURL);

		String json = connection.commonRequest(new HashMap<String, Object>());
		JSONObject jsonObject;
		UserInfo userInfo = null;
		// An empty reply, which BaseHttpHelper returns for a request type other than GET or POST,
		// gives a null UserInfo. A reply that is not a JSON object makes the JSONObject
		// constructor throw JSONException.
		if (!"".equals(json)) {
			userInfo = new UserInfo();
			jsonObject = new JSONObject(json);
			userInfo.setUserName(JsonUtil.getStringValue(jsonObject, "UserName"));
			userInfo.setUserNum(JsonUtil.getStringValue(jsonObject, "UserNum"));
			userInfo.setMobileNum(JsonUtil.getStringValue(jsonObject, "MobileNum"));
			userInfo.setRealName(JsonUtil.getStringValue(jsonObject, "RealName"));
			userInfo.setLastLoginDate(JsonUtil.getStringValue(jsonObject, "LastLoginDate"));
			userInfo.setLastLoginEqmId(JsonUtil.getStringValue(jsonObject, "LastLoginEqmId"));
			userInfo.setLastLoginPlace(JsonUtil.getStringValue(jsonObject, "LastLoginPlace"));
			userInfo.setSex(JsonUtil.getStringValue(jsonObject, "Sex"));
			userInfo.setBurks(JsonUtil.getStringValue(jsonObject, "Burks"));
			userInfo.setRemark(JsonUtil.getStringValue(jsonObject, "Remark"));
		}
		return userInfo;
	}

	@Override
	public UserInfo getUserInfo(String URL, String ConnctionType)
			throws Exception {
		// GET with an empty map sends the bare address plus the "?" or "&" separator, with no
		// parameters.
		return getUserInfo(new HlmipURL(URL, "", "",
				Config.GET, ConnctionType));
	}

	@Override
	public String getVersionInof(HlmipURL hlmipURL) throws HLmipException {
		connection = ConnecitonFactory.createConnection(hlmipURL);
		// The empty map means no parameters are sent. The reply is returned as is, after
		// BaseHttpHelper trims it, with no JSON parsing.
		return connection.commonRequest(new HashMap<String, Object>());
	}

	@Override
	public String getVersionInof(String URL, String ConnctionType)
			throws HLmipException {
		return getVersionInof( new HlmipURL(URL, "", "", Config.GET,
				ConnctionType) );
	}

	@Override
	public String userRegistLogin(HlmipURL hlmipURL,
			LoginRegisterParams loginRegeisterParams) throws Exception {
		connection = ConnecitonFactory.createConnection(hlmipURL);
		return connection.commonRequest(MapUtil
				.ConvertObjToMap(loginRegeisterParams));
	}

	@Override
	public String userRegistLogin(String URL, String ConnctionType,
			LoginRegisterParams params) throws Exception {
		return userRegistLogin(new HlmipURL(URL, "", "",
				Config.POST, ConnctionType),params);
	}
}
