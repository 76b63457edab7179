/*
 * Holds the set of server endpoints a client connects to: the main connector address, picture
 * address, IM domain, host and port, connection type, version type and a network flag, each with a
 * plain getter and setter. Every field is protected, so subclasses can override the accessors and
 * work on the fields directly. The class is Serializable, so an instance can be passed or stored
 * as a whole.
 */
package com.belvodex.hmp_tools.entity.urls;

import java.io.Serializable;

public class NetWorkURL implements Serializable {
	protected String connectorURL;// 主连接地址
	protected String picURL;// 图片
	protected String versionType;// 版本类型
	protected String imDomain;// IM域名
	protected String imHost;// 推送url
	protected String netWorkType;// 连接方式
	/**
	 * Starts at 1 rather than the int default of 0, so a new instance reports 1 until setFlag is
	 * called.
	 */
	protected int flag = 1;// 网络类型
	public String getConnectorURL() {
		return connectorURL;
	}
	public void setConnectorURL(String connectorURL) {
		this.connectorURL = connectorURL;
	}
	public String getPicURL() {
		return picURL;
	}
	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}
	public String getVersionType() {
		return versionType;
	}
	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getIMDomain() {
		return imDomain;
	}

	public void setIMDomain(String imDomain) {
		this.imDomain = imDomain;
	}

	public String getIMHost() {
		return imHost;
	}

	public void setIMHost(String imHost) {
		this.imHost = imHost;
	}

	public int getIMPort() {
		return imPort;
	}

	public void setIMPort(int imPort) {
		this.imPort = imPort;
	}

	protected int imPort;
	public String getNetWorkType() {
		return netWorkType;
	}
	public void setNetWorkType(String netWorkType) {
		this.netWorkType = netWorkType;
	}

	@Override
	public String toString() {
		return "NetWorkURL{" +
				"connectorURL='" + connectorURL + '\'' +
				", picURL='" + picURL + '\'' +
				", versionType='" + versionType + '\'' +
				", imDomain='" + imDomain + '\'' +
				", pushHost='" + imHost + '\'' +
				", netWorkType='" + netWorkType + '\'' +
				", flag=" + flag +
				'}';
	}
}
