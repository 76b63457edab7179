/*
 * Adds mobile number, registration code, device name and platform strings to the inherited login
 * values.
 */
package com.belvodex.hmp_core.systemmgr.vo;

/**
 * JsonUtil.toJson writes only these four fields for an instance, while MapUtil.ConvertObjToMap
 * also includes the five inherited ones.
 */
public class LoginRegisterParams extends BaseLoginParams {

	private String MobileNum; // 手机号
	private String RegistCode; // 注册码
	private String DeviceName; // 手机型号
	private String PlatForm;  //平台标识

	public String getMobileNum() {
		return MobileNum;
	}

	public void setMobileNum(String mobileNum) {
		MobileNum = mobileNum;
	}

	public String getRegistCode() {
		return RegistCode;
	}

	public void setRegistCode(String registCode) {
		RegistCode = registCode;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceName(String rephone) {
		DeviceName = rephone;
	}
	public String getPlatForm() {
		return PlatForm;
	}
	public void setPlatForm(String platForm) {
		PlatForm = platForm;
	}
	
	
}
