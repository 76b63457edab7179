/*
 * Keeps the details used for news requests (base URL path, token, download URL, app ID, user name
 * and connection type) in one shared in-memory instance. Values are set and read through plain
 * accessors and are not persisted.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/**
 * 资讯类使用地址值类
 * 单例模式
 */
public class NewsURL implements Serializable {

    private static NewsURL newsURL;

    /**
     * Every field starts as an empty string, so getters return "" rather than null until set.
     */
    private String urlPath = "";

    private String token = "";

    private String donwloadUrl = "";

    private String appId = "";

    private String userName = "";

    private String connectionType = "";

    /**
     * 构造方法私有化
     */
    private NewsURL() {
    }

    /**
     * 单例的公用方法,获得一个对象
     *
     * @return
     */
    public static synchronized NewsURL getInstance() {
        // Being synchronized, only one thread can create the instance; all later calls return that
        // same object.
        if (newsURL == null) {
            newsURL = new NewsURL();
        }
        return newsURL;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDonwloadUrl() {
        return donwloadUrl;
    }

    public void setDonwloadUrl(String donwloadUrl) {
        this.donwloadUrl = donwloadUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

}
