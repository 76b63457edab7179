/*
 * Serializable holder of five device and app identity strings, each kept both as a public field
 * and behind a getter and setter.
 */
package com.belvodex.hmp_core.systemmgr.vo;

import java.io.Serializable;

public class BaseLoginParams implements Serializable {
	/**
	 * Field names, capital letters included, become the keys when MapUtil or JsonUtil convert an
	 * instance by reflection.
	 */
	public String DeviceId; // 设备Id
	public String OSName; // 手机操作系统
	public String Location; // 用户的地址
	public String AppId; // 应用id
	public String VNo; // 版本号
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	
	public String getDeviceId() {
		return DeviceId;
	}
	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public String getOSName() {
		return OSName;
	}
	public void setOSName(String oSName) {
		OSName = oSName;
	}
	public String getVNo() {
		return VNo;
	}
	public void setVNo(String vNo) {
		VNo = vNo;
	}
}
