/*
 * Sends login, registration, version, line-test and error-report requests to server URIs taken
 * from Config, plus a SAP user-info lookup. Most calls fill a HashMap with app id, device id and
 * the current location, wrap the URI in an HlmipURL using Config.CONNECTIONWAY, and send it
 * through the connection from ConnecitonFactory with commonRequest. Exceptions are caught and
 * logged, so the string methods return "" (trimmed) on failure, while the SAP methods return null.
 * The two SAP methods share Common.mapUsername, which is fetched with GlobleAPP.token the first
 * time it is empty and then reused.
 */
package com.belvodex.hmp_007.service.impl;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvodex.hlmip.core.connection.ConnecitonFactory;
import com.belvodex.hlmip.core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_007.common.Common;
import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.sap.InputEntity;
import com.belvodex.hmp_007.sap.OtherManager;
import com.belvodex.hmp_007.sap.ResultEntity;
import com.belvodex.hmp_007.service.ILoginService;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_007.util.LocationUtil;
import com.belvodex.hmp_007.vo.entity.ErrorInfo;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录操作
 *
 */
public class LoginService implements ILoginService {

    private final String TAG = LoginService.class.getSimpleName();

    @Override
    public String CallWS_Login() {
        String result = "";
        try {
            // http调用
            String uri = Config.USERLOGINURL;
            TTLogUtil.i("uriAPI:" + uri);
            // 请求参数
            HashMap<String, Object> params = new HashMap<>();
            params.put("appid", Config.APPID);
            params.put("deviceid", Config.DEVICEID);
            params.put("username", Config.username);
            // The location is read at call time, so each login sends wherever LocationUtil
            // currently reports.
            params.put("loginplace", LocationUtil.getInstances().getLocation());
            Log.e(">>>", "uri:" + uri + " appid:" + Config.APPID + "   deviceid:"
                    + Config.DEVICEID + "   userName:" + Config.username);
            TTLogUtil.i("uri:" + uri + " appid:" + Config.APPID + "   deviceid:"
                    + Config.DEVICEID + "   userName:" + Config.username);
            // The fourth HlmipURL argument is 0 here and in register, UserRegistLogin and
            // postErrorInfo, and 1 in getVersionInfo and netWorkLineTest.
            result = ConnecitonFactory.createConnection(
                    new HlmipURL(uri, "", "", 0, Config.CONNECTIONWAY))
                    .commonRequest(params);

            Log.e(TAG, uri);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, result);
        // If the request threw, result is still "" and trimming it is harmless; otherwise
        // surrounding whitespace is stripped.
        return result.trim();
    }

    /**
     * 用户注册
     */
    @Override
    public String register(String mobileNum) {
        String result = "";
        try {
            // http调用
            String uri = Config.USERREGIST;
            HashMap<String, Object> params = new HashMap<>();
            params.put("appid", Config.APPID);
            params.put("deviceid", Config.DEVICEID);
            params.put("mobilenum", mobileNum);
            params.put("loginplace", LocationUtil.getInstances().getLocation());
            // PlatForm is sent as the fixed string "3" in both register and UserRegistLogin.
            params.put("PlatForm", "3");
            // Build.VERSION.RELEASE is prefixed, for example release "9" becomes "android 9".
            params.put("OSName", "android " + android.os.Build.VERSION.RELEASE);
            params.put("DeviceName", android.os.Build.MODEL);
            result = ConnecitonFactory.createConnection(
                    new HlmipURL(uri, "", "", 0, Config.CONNECTIONWAY))
                    .commonRequest(params);

            Log.e(TAG, uri);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, result);
        return result.trim();
    }

    /**
     * 用户注册后登录
     *
     * @return
     */
    @Override
    public String UserRegistLogin(String mobileNum, String registCode) {
        String result = "";
        try {
            // http调用
            String uri = Config.USERREGISTLOGIN;
            HashMap<String, Object> params = new HashMap<>();
            params.put("appid", Config.APPID);
            params.put("deviceid", Config.DEVICEID);
            params.put("mobilenum", mobileNum);
            params.put("registcode", registCode);
            params.put("loginplace", LocationUtil.getInstances().getLocation());
            params.put("PlatForm", "3");
            params.put("OSName", "android " + android.os.Build.VERSION.RELEASE);
            params.put("DeviceName", android.os.Build.MODEL);
            Log.i("TT", "appid:" + Config.APPID + "|deviceid:"
                    + Config.DEVICEID + "|mobilenum:" + mobileNum + "|registcode:" + registCode);
            result = ConnecitonFactory.createConnection(
                    new HlmipURL(uri, "", "", 0, Config.CONNECTIONWAY))
                    .commonRequest(params);

            Log.e(TAG, uri);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, result);
        return result.trim();
    }

    @Override
    public String getVersionInfo(String versionUrl) {
        String result = "";
        try {
            HashMap<String, Object> params = new HashMap<>();
            // An empty parameter map is sent, so all request data must already be in versionUrl.
            result = ConnecitonFactory.createConnection(
                    new HlmipURL(versionUrl, "", "", 1, Config.CONNECTIONWAY))
                    .commonRequest(params);
            Log.e(TAG, versionUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, result);
        // Unlike the other string methods, this result is returned without trim.
        return result;
    }

    /**
     * sap扩展登录，利用z函数
     *
     * @return String
     */
    public String spartFinishWorkBG4String(String msg) {
        // Starts as null rather than "", so a failed call returns null to the caller.
        String result = null;
        try {

            String functionName = "ZMES_GETUSERINFO";
            Map<String, String> input_Import = new HashMap<>();
            // Common.mapUsername is fetched only when it is null or empty; once it is set, later
            // calls reuse it without asking OtherManager again.
            if (TextUtils.isEmpty(Common.mapUsername)) {
                // The inner try lets the SAP call go ahead even if the name lookup fails, in which
                // case USERNAME carries whatever Common.mapUsername still holds.
                try {
                    TTLogUtil.i("===============");
                    Common.mapUsername = new OtherManager().getMapUserName(
                            GlobleAPP.token, "MES");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            input_Import.put("USERNAME", Common.mapUsername);

            /**
             * TABLES REALNAME 用户姓名 CHAR				10 FACTORY 工厂 CHAR				4 STORGE 库存地点
             * CHAR				4
             */
            String[] outFields = {"REALNAME", "WERKS", "LGORT"};

            List<HashMap<String, String>> input_List = new ArrayList<>();
            HashMap<String, List<HashMap<String, String>>> input_Table = new HashMap<>();
            input_Table.put("", input_List);
            // Only the function name, import map and output field names are filled in; the other
            // two slots are passed as null.
            InputEntity inputEntity = new InputEntity(functionName,
                    input_Import, null, outFields, null);
            // sapCall4Str returns the response as a string, where spartFinishWorkBG below makes
            // the same request through sapCall and gets a ResultEntity.
            result = new OtherManager().sapCall4Str(GlobleAPP.token, inputEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * sap扩展登录，利用z函数
     *
     * @return ResultEntity
     */
    @Override
    public ResultEntity spartFinishWorkBG(String msg) {
        // Stays null if anything in the try block throws.
        ResultEntity resultEntity = null;
        try {

            String functionName = "ZMES_GETUSERINFO";
            Map<String, String> input_Import = new HashMap<>();
            // The same lazy lookup of Common.mapUsername as in spartFinishWorkBG4String, sharing
            // the same static value.
            if (TextUtils.isEmpty(Common.mapUsername)) {
                try {
                    TTLogUtil.i("===============");
                    Common.mapUsername = new OtherManager().getMapUserName(
                            GlobleAPP.token, "MES");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            input_Import.put("USERNAME", Common.mapUsername);

            /**
             * TABLES REALNAME 用户姓名 CHAR				10 FACTORY 工厂 CHAR				4 STORGE 库存地点
             * CHAR				4
             */
            String[] outFields = {"REALNAME", "WERKS", "LGORT"};

            List<HashMap<String, String>> input_List = new ArrayList<>();
            HashMap<String, List<HashMap<String, String>>> input_Table = new HashMap<>();
            input_Table.put("", input_List);
            InputEntity inputEntity = new InputEntity(functionName,
                    input_Import, null, outFields, null);
            resultEntity = new OtherManager().sapCall(GlobleAPP.token, inputEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultEntity;
    }

    /**
     * 网络线路测试
     *
     * @return
     */
    @Override
    public String netWorkLineTest() {
        String result = "";
        try {
            // The values are concatenated into the query as they are, without URL encoding; for
            // example APPID "a1" and DEVICEID "d9" give the suffix ?appId=a1&deviceId=d9.
            String uri = Config.NETWORKLINETEST + "?appId="
                    + Config.APPID + "&deviceId=" + Config.DEVICEID;
            HashMap<String, Object> params = new HashMap<>();
            // The commonRequest overload used here takes an extra argument of 1000, which no other
            // call in this class passes.
            result = ConnecitonFactory.createConnection(
                    new HlmipURL(uri, "", "", 1, Config.CONNECTIONWAY))
                    .commonRequest(params, 1000);
            Log.e(TAG, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.trim();
    }

    /**
     * 保存错误信息至服务器
     *
     * @param entity
     */
    @Override
    public void postErrorInfo(ErrorInfo entity) {
        String result = "";
        try {
            // Token, app id and user name travel in the query string, while the error details go
            // in the body.
            String uri = Config.POSTERRORINFO + "?Token=" + GlobleAPP.token
                    + "&AppId=" + Config.APPID + "&UserName=" + Config.username;
            Gson gson = new Gson();
            // Gson serializes every non-transient field of the ErrorInfo into the JSON text that
            // is sent as the request body.
            String jsonStr = gson.toJson(entity);
            result = ConnecitonFactory.createConnection(
                    new HlmipURL(uri, "", "", 0, Config.CONNECTIONWAY))
                    .commonRequest(jsonStr);

            Log.e(TAG, Config.POSTERRORINFO);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server reply is only logged; the method returns nothing, so callers cannot see
        // whether the post succeeded.
        Log.e(TAG, result);
    }
}
