/*
 * A singleton for app settings kept as strings in the "app" SharedPreferences file: server and
 * network type, URLs, instant-messaging settings, identity, flags and news times. Setters write
 * through PrefrenceUtil.putValues with the file name. Most getters open the file with the cached
 * Context and read with getSpString, while the gesture-password getters use
 * PrefrenceUtil.getValues instead. Integer settings are stored as decimal strings and parsed back
 * when read. getInstance has to run before any getter, because it is what fills the Context from
 * MyApplication.
 */
package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppHelper {

    /**
     * Name of the preferences file that holds every key in this class. It is public so other code
     * can open the same file.
     */
    public final static String SP_APP = "app";

    /**
     * 服务器连接方式
     */
    private static final String CONNECT_TYPE = "connect_type";

    /**
     * 网络环境
     */
    private static final String NETWORK_TYPE = "network_type";

    /**
     * 接口域名
     */
    private static final String API_URL = "api_url";

    /**
     * 文件域名
     */
    private static final String FILE_URL = "file_url";

    /**
     * 网站域名
     */
    private static final String WEB_URL = "web_url";

    /**
     * 即时通讯域名
     */
    private static final String IM_DOMAIN = "im_domain";

    /**
     * 即时通讯服务器
     */
    private static final String IM_HOST = "im_host";

    /**
     * 即时通讯服务器端口
     */
    private static final String IM_PORT = "im_port";

    /**
     * 是否启用即时通讯
     */
    private static final String IM = "im";
    /**
     * 手势密码
     */
    private static final String GESTURE_PASSWORD = "gesture_password";

    /**
     * 包名
     */
    private static final String PACKAGE_NAME = "package_name";

    /**
     * 类名
     */
    private static final String CLASS_NAME = "class_name";

    /**
     * 应用ID
     */
    private static final String APP_ID = "app_id";

    /**
     * 设备ID
     */
    private static final String DEVICE_ID = "device_id";

    /**
     * 用户Token
     */
    private static final String TOKEN = "token";

    /**
     * 用户名
     */
    private static final String USERNAME = "username";

    /**
     * 头像
     */
    private static final String HEAD_IMAGE = "head_image";

    /**
     * 是否广告页
     */
    private static final String IS_AD = "is_ad";

    /**
     * 是否启用手势密码
     */
    private static final String IS_GESTURE_PASSWORD = "is_gesture_password";

    /**
     * 是否为审核
     */
    private static final String AUDITOR = "auditor";

    /**
     * Static, so every caller shares it. It is filled once in getInstance and used by all getters
     * that open the file.
     */
    private static Context context;
    private static AppHelper appHelper;

    /**
     * Synchronized so that concurrent first calls create a single instance. Every later call
     * returns that same object.
     */
    public synchronized static AppHelper getInstance() {
        if (appHelper == null) {
            appHelper = new AppHelper();
        }
        // Checked apart from the instance, so the Context is fetched only while it is still unset.
        if (context == null) {
            context = MyApplication.getInstance();
        }

        return appHelper;
    }

    private AppHelper() {

    }

    public void setConnectType(String connectType) {
        PrefrenceUtil.putValues(SP_APP, CONNECT_TYPE, connectType);
    }

    public String getConnectType() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, CONNECT_TYPE);
    }

    public void setNetworkType(String networkType) {
        PrefrenceUtil.putValues(SP_APP, NETWORK_TYPE, networkType);
    }

    public String getNetworkType() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, NETWORK_TYPE);
    }

    public void setApiUrl(String api_url) {
        // The API, file and web URL setters all store what BaseStringUtil.addSlashSuffix returns,
        // not the raw argument.
        PrefrenceUtil.putValues(SP_APP, API_URL, BaseStringUtil.addSlashSuffix(api_url));
    }

    public String getApiUrl() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, API_URL);
    }

    public void setFileUrl(String file_url) {
        PrefrenceUtil.putValues(SP_APP, FILE_URL, BaseStringUtil.addSlashSuffix(file_url));
    }

    public String getFileUrl() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, FILE_URL);
    }

    public void setWebUrl(String web_url) {
        PrefrenceUtil.putValues(SP_APP, WEB_URL, BaseStringUtil.addSlashSuffix(web_url));
    }

    public String getWebUrl() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, WEB_URL);
    }

    public void setImDomain(String imDomain) {
        PrefrenceUtil.putValues(SP_APP, IM_DOMAIN, imDomain);
    }

    public String getImDomain() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, IM_DOMAIN);
    }

    public void setImHost(String imHost) {
        PrefrenceUtil.putValues(SP_APP, IM_HOST, imHost);
    }

    public String getImHost() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, IM_HOST);
    }

    public void setImPort(int imPort) {
        PrefrenceUtil.putValues(SP_APP, IM_PORT, String.valueOf(imPort));
    }

    public int getImPort() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        // Parses the stored text with Integer.parseInt, so text that is not a decimal integer
        // throws NumberFormatException.
        return Integer.parseInt(PrefrenceUtil.getSpString(ac, IM_PORT));
    }

    public void setAppId(String appId) {
        PrefrenceUtil.putValues(SP_APP, APP_ID, appId);
    }

    public String getAppId() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, APP_ID);
    }

    public void setDeviceId(String deviceId) {
        PrefrenceUtil.putValues(SP_APP, DEVICE_ID, deviceId);
    }

    public String getDeviceId() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, DEVICE_ID);
    }

    public void setToken(String token) {
        PrefrenceUtil.putValues(SP_APP, TOKEN, token);
    }

    public String getToken() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, TOKEN);
    }

    public void setUserName(String userName) {
        PrefrenceUtil.putValues(SP_APP, USERNAME, userName);
    }

    public String getUserName() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, USERNAME);
    }

    public void setHeadImage(String headImage) {
        PrefrenceUtil.putValues(SP_APP, HEAD_IMAGE, headImage);
    }

    public String getHeadImage() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, HEAD_IMAGE);
    }

    private static final String LAST_NEWS_TIME = "last_news_time";

    /**
     * Every news type shares one string of entries written as "type;time" and joined by "|". For
     * example, "a;100|b;200" with ("b","300") becomes "a;100|b;300", and with ("c","5") becomes
     * "a;100|b;200|c;5".
     */
    public void setLastNewsTime(String newsType, String lastNewsTime) {
        String allTimes = getLastNewsTime();
        // Nothing stored yet, so the first entry is written with no "|" separator.
        if (BaseStringUtil.isBlank(allTimes)) {//空的
            allTimes = newsType + ";" + lastNewsTime;
        } else {//有
            boolean isAdd = true;
            // The pipe is escaped because String.split takes a regular expression.
            String[] lastNewsTimes = allTimes.split("\\|");
            for (String tmp : lastNewsTimes) {
                String[] ltn = tmp.split(";");
                if (ltn[0].equals(newsType)) {
                    isAdd = false;
                    String newEntry = ltn[0] + ";" + lastNewsTime;
                    // Each occurrence of the matched entry's text is swapped for the updated
                    // entry. isAdd stays false, so the type is not appended a second time.
                    allTimes = allTimes.replace(tmp, newEntry);
                }
            }
            // A new type is appended after a "|" separator.
            if (isAdd) {
                allTimes += "|" + newsType + ";" + lastNewsTime;
            }
        }
        PrefrenceUtil.putValues(SP_APP, LAST_NEWS_TIME, allTimes);
    }

    private String getLastNewsTime() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, LAST_NEWS_TIME);
    }

    public String getLastNewsTime(String newsType) {
        String lastNewsTimeStr = getLastNewsTime();
        // Matches the part before ";" against newsType and returns the part after it. For example,
        // "a;100|b;200" with "b" gives "200", and a type with no entry gives "".
        String[] lastNewsTimes = lastNewsTimeStr.split("\\|");
        for (String tmp : lastNewsTimes) {
            String[] ltn = tmp.split(";");
            if (ltn[0].equals(newsType)) {
                // String.split drops trailing empty strings, so an entry stored with an empty time
                // splits into one element and ltn[1] throws ArrayIndexOutOfBoundsException.
                return ltn[1];
            }
        }
        return "";
    }

    public int getIsAd() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        // Reads the decimal string written by setIsAd; other text makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(PrefrenceUtil.getSpString(ac, IS_AD));
    }

    public void setIsAd(int isAd) {
        PrefrenceUtil.putValues(SP_APP, IS_AD, String.valueOf(isAd));
    }

    public void setIsGesturePassword(int isGesturePassword) {
        PrefrenceUtil.putValues(SP_APP, IS_GESTURE_PASSWORD, String.valueOf(isGesturePassword));
    }

    public int getIsGesturePassword() {
        // Reads through PrefrenceUtil.getValues with the file name rather than opening the file
        // through the cached Context.
        return Integer.parseInt(PrefrenceUtil.getValues(SP_APP, IS_GESTURE_PASSWORD));
    }

    public String getPackageName() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, PACKAGE_NAME);
    }

    public void setPackageName(String packageName) {
        PrefrenceUtil.putValues(SP_APP, PACKAGE_NAME, packageName);
    }

    public String getClassName() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, CLASS_NAME);
    }

    public void setClassName(String className) {
        PrefrenceUtil.putValues(SP_APP, CLASS_NAME, className);
    }

    public int getIM() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return Integer.parseInt(PrefrenceUtil.getSpString(ac, IM));
    }

    public void setIM(int im) {
        PrefrenceUtil.putValues(SP_APP, IM, String.valueOf(im));
    }

    public void setGesturePassword(String gesturePassword) {
        PrefrenceUtil.putValues(SP_APP, GESTURE_PASSWORD, gesturePassword);
    }

    public String getGesturePassword() {
        return PrefrenceUtil.getValues(SP_APP, GESTURE_PASSWORD);
    }

    public boolean havaGesturePassword() {
        // Only an exact empty string counts as having no password; any other result, null
        // included, gives true.
        return !"".equals(getGesturePassword());
    }

    public String getAuditor() {
        SharedPreferences ac = PrefrenceUtil.getPrefrence(context, SP_APP);
        return PrefrenceUtil.getSpString(ac, AUDITOR);
    }

    public void setAuditor(String auditor) {
        PrefrenceUtil.putValues(SP_APP, AUDITOR, auditor);
    }

}
