/*
 * Central configuration of server endpoints and app constants, held in mutable static strings. At
 * class load the field initializers and the static block run in textual order. The block's
 * NET_TYPE branch therefore overwrites the first three API URLs and sets host, ports, version
 * label and database name before the remaining URLs are concatenated from them. Every host passes
 * through host(), which lets a system property replace it. changeNetWork later switches between
 * normal and internal hosts and rebuilds the host-based URLs, so callers should read the fields at
 * use time rather than copy them early.
 */
package com.belvodex.hmp_007.config;

import android.os.Environment;
import android.util.Log;

import com.belvodex.hmp_007.util.VersionControl;
import com.tt.android.database.TTDBHelper;

import java.io.File;
import java.util.HashMap;

/**
 * 关于手机和程序的信息设置
 */
public class Config {

    public static VersionControl control;

    /**
     * 数据库版本号
     */
    public static int DB_VER = 4;
    /** 数据库名称 */
    public static String dbName = TTDBHelper.DB_DIR + File.separator +
            "heli_quality_release.db";

    /** 服务器网络类型: 0:测试网络, 1:正式网络 */
    private static int NET_TYPE = 1;
    /** 基础端口 */
    private static String BASE_PORT = "";
    /** 基础域名 */
    private static String BASE_HOST = "";

    public static String versionType = "";

    /** 下载图片端口 */
    private static String DOWNPIC_PORT = "";

    /** 下载图片域名 */
    private static String DOW_HOST = "";

    public static String CONNECTIONWAY = "http";
    /**
     * The static block below replaces these values in both NET_TYPE branches; they hold only until
     * it runs.
     */
    public static String GETMAPUSERNAME = CONNECTIONWAY + "://" + host("203.0.113.10") + ":17777/api/GetMapUserName?";
    public static String CHECKSTATE = CONNECTIONWAY + "://" + host("203.0.113.10") + ":17777/api/CheckSAPStatus?";
    public static String SAPCALL = CONNECTIONWAY + "://" + host("203.0.113.10") + ":17777/api/SAPCall";

    static {
        // NET_TYPE is 1, so the production branch runs, giving ports 18888 and 15555 and the
        // release database name.
        if (NET_TYPE == 0) { // 测试版

            BASE_PORT = "17777";
            DOWNPIC_PORT = "16666";
            versionType = "测试版";
            BASE_HOST = CONNECTIONWAY + "://" + host("203.0.113.10");
            DOW_HOST = CONNECTIONWAY + "://" + host("203.0.113.10");

            SAPCALL = BASE_HOST + ":" + BASE_PORT + "/api/SAPCall";
            CHECKSTATE = BASE_HOST + ":" + BASE_PORT + "/api/CheckSAPStatus?";
            GETMAPUSERNAME = BASE_HOST + ":" + BASE_PORT + "/api/GetMapUserName?";
            dbName = TTDBHelper.DB_DIR + File.separator + "heli_quality.db";

        } else if (NET_TYPE == 1) { // 正式版
            BASE_PORT = "18888";
            DOWNPIC_PORT = "15555";
            versionType = "正式版";
            BASE_HOST = CONNECTIONWAY + "://" + host("app-host.example");
            DOW_HOST = CONNECTIONWAY + "://" + host("app-host.example");

            SAPCALL = BASE_HOST + ":" + BASE_PORT + "/api/SAPCall";
            CHECKSTATE = BASE_HOST + ":" + BASE_PORT + "/api/CheckSAPStatus?";
            GETMAPUSERNAME = BASE_HOST + ":" + BASE_PORT + "/api/GetMapUserName?";
            dbName = TTDBHelper.DB_DIR + File.separator + "heli_quality_release.db";
        }
    }

    /** Web服务的原始地址。 */
    public static String ORIGINAL_HOST = BASE_HOST + ":" + BASE_PORT;

    /** 下载图片 */
    public static String DOWLOADPIC = DOW_HOST + ":" + DOWNPIC_PORT + "/";

    /** App名称 */
    public static String APPID = "HMP_007";
    public static String AppUrl = DOWLOADPIC + "setup/android/" + APPID + "/";

    /** 网络连接测试 */
    public static String NETWORKLINETEST = ORIGINAL_HOST + "/api/CheckApiStatus";

    /** Web服务的地址。 */
    private static String HOST = ORIGINAL_HOST + "/api/";
    /**
     * Built here as ORIGINAL_HOST + "/api/User/", but changeNetWork rebuilds it as ORIGINAL_HOST +
     * "/HMP_007/api/", and PERSONALINFORMATION then uses GetMesUserInfo instead of GetUserInfo.
     */
    private static String BG_HOST = ORIGINAL_HOST + "/api/User/";

    /** Web服务的命名空间。 */
    public static String WSNameSpace = "http://tempuri.org/";
    /** 手动发送错误日志 */
    public static String POSTERRORINFO = HOST + "App/SaveAppException";

    /** 应用程序二维码下载地址。 */
    public static String APPQUICKMARKDOWNLOAD = HOST + "hlmip.apk";

    /** SAP RFC 的命名空间和方法。 */
    public static String NameSpace = "urn:sap-com:document:sap:rfc:function";
    public static String MethodName = "ZMES_DELETEDAYS";
    /**
     * Computed once from NameSpace and MethodName; changing either later does not update it.
     */
    public static String SOAP_ACTION = NameSpace + "/" + MethodName;

    /** app统一入口 */
    public static String WEB_URL = ORIGINAL_HOST + "/home/app";

    /** 用户验证WebService地址。 */
    public static String WS_USERINVALIDURL = HOST + "Validate.asmx";

    /** 应用程序的二维码地址。 */
    public static String APPQUICKMARK = "";

    public static String imagename = "";
    /**
     * Resolved at class load, so it reflects the external storage path at that moment.
     */
    public static String imagePath = Environment.getExternalStorageDirectory().getPath() + "/" + "helimip/image/";

    /**
     * These three start empty and are read by GetSysDefaultPassParams on each call, so they must
     * be set before a request can carry them.
     */
    public static String username = "";
    public static String phoneNumber = "";
    public static String DEVICEID = "";

    /**
     * 产品搜索URL。
     */
    public static String PRODUCTSERCHURL = HOST + "smp001_ashx/DP_SearchProdList.ashx";

    /**
     * 用户登陆URL。
     */
    public static String USERLOGINURL = HOST + "Login";

    /**
     * 用户注册URL。
     */
    public static String USERREGIST = HOST + "register";

    /**
     * 注册登陆URL。
     */
    public static String USERREGISTLOGIN = HOST + "RegisterNext";

    /**
     * 版本升级ulr.
     */
    public static String VERSIONUPDATE = HOST + "App/GetVersion?appId=";

    /** 个人信息URl */
    public static String PERSONALINFORMATION = BG_HOST + "GetUserInfo?";

    /**
     * 获取企业资讯列表Url.
     */
    public static String GETNEWSLIST = HOST + "smp001_ashx/GetNewsList.ashx";

    /**
     * 获取首页大图的Url.
     */
    public static String GETNEWSPICLIST = HOST + "smp001_ashx/GetTopNNewsPicture.ashx";

    /**
     * 切换网络地址
     *
     * @param type 1:正常地址 | 0: 内网地址
     */
    public static void changeNetWork(int type) {
        // type 0 selects the internal hosts and 1 the normal ones. Ports stay as the static block
        // set them. Any other type leaves the hosts unchanged but still rebuilds every URL below.
        if (type == 0) {

            if (NET_TYPE == 0) { // 测试版
                BASE_HOST = CONNECTIONWAY + "://" + host("10.2.0.72");
                DOW_HOST = CONNECTIONWAY + "://" + host("10.2.0.72");
            } else if (NET_TYPE == 1) { // 正式版
                BASE_HOST = CONNECTIONWAY + "://" + host("10.2.1.85");
                DOW_HOST = CONNECTIONWAY + "://" + host("10.2.1.85");
            }
        } else if (type == 1) {
            // ORIGINAL_HOST still holds the previous host here; it is recomputed below.
            Log.e("请求验证网络", "操作步骤1.2" + ORIGINAL_HOST);
            if (NET_TYPE == 0) { // 测试版
                BASE_HOST = CONNECTIONWAY + "://" + host("203.0.113.10");
                DOW_HOST = CONNECTIONWAY + "://" + host("203.0.113.10");
            } else if (NET_TYPE == 1) { // 正式版
                BASE_HOST = CONNECTIONWAY + "://" + host("app-host.example");
                // Unlike BASE_HOST, the picture download host in this branch uses the same host as
                // the test branch.
                DOW_HOST = CONNECTIONWAY + "://" + host("203.0.113.10");
            }
        }

        ORIGINAL_HOST = BASE_HOST + ":" + BASE_PORT;

        NETWORKLINETEST = ORIGINAL_HOST + "/api/CheckApiStatus";
        SAPCALL = ORIGINAL_HOST + "/api/SAPCall";
        CHECKSTATE = ORIGINAL_HOST + "/api/CheckSAPStatus?";
        GETMAPUSERNAME = ORIGINAL_HOST + "/api/GetMapUserName?";
        DOWLOADPIC = DOW_HOST + ":" + DOWNPIC_PORT + "/";
        AppUrl = DOWLOADPIC + "setup/android/" + APPID + "/";
        HOST = ORIGINAL_HOST + "/api/";
        BG_HOST = ORIGINAL_HOST + "/" + APPID + "/api/";
        APPQUICKMARKDOWNLOAD = HOST + "hlmip.apk";
        WS_USERINVALIDURL = HOST + "Validate.asmx";
        WEB_URL = ORIGINAL_HOST + "/home/app";
        PRODUCTSERCHURL = HOST + "smp001_ashx/DP_SearchProdList.ashx";
        USERLOGINURL = HOST + "Login";
        USERREGIST = HOST + "register";
        USERREGISTLOGIN = HOST + "RegisterNext";
        VERSIONUPDATE = HOST + "App/GetVersion?appId=";
        POSTERRORINFO = HOST + "App/SaveAppException";
        PERSONALINFORMATION = BG_HOST + "GetMesUserInfo?";

        GETNEWSLIST = HOST + "smp001_ashx/GetNewsList.ashx";
        GETNEWSPICLIST = HOST + "smp001_ashx/GetTopNNewsPicture.ashx";

    }

    /**
     * 服务器主机名：设置了系统属性 hmp.host 时用它替换代码中的主机名
     */
    private static String host(String name) {
        return System.getProperty("hmp.host", name);
    }

    /************
     * 默认请求参数
     *
     * @return HashMap<String, String>
     */
    public static HashMap<String, String> GetSysDefaultPassParams() {

        // Returns a fresh map on each call, holding the current APPID, device id, user name and
        // phone number, and an empty loginplace.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("appid", APPID);
        param.put("equipmentid", DEVICEID);
        param.put("username", username);
        param.put("mobilenum", phoneNumber);
        param.put("loginplace", "");

        return param;
    }
}
