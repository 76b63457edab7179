/*
 * Serializable holder for one user's profile: a token, names, mobile number, sex, company, a
 * remark and last-login date, device and place. Every value is a plain string behind a getter and
 * setter, and nothing is parsed or checked.
 */
package com.belvodex.hmp_core.systemmgr.vo;

import java.io.Serializable;

//用户基本信息 
public class UserInfo implements Serializable {
	/**
	 * Starts with a lower-case letter, unlike the other fields, so reflective converters emit the
	 * key token while every other key starts with a capital.
	 */
	private String token; //用户令牌
	private String UserName; // 用户姓名
	private String UserNum; // 用户名
	private String MobileNum; // 手机号
	private String RealName; // 真实姓名
	/**
	 * Kept as text, so any date format must be agreed with whatever fills or reads it.
	 */
	private String LastLoginDate; // 最后登录时间
	private String LastLoginEqmId; // 最后登录的设备号
	private String LastLoginPlace; // 最后登录的地点
	private String Sex; // 性别
	private String Burks; // 隶属公司
	private String Remark;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserNum() {
		return UserNum;
	}

	public void setUserNum(String userNum) {
		UserNum = userNum;
	}

	public String getMobileNum() {
		return MobileNum;
	}

	public void setMobileNum(String mobileNum) {
		MobileNum = mobileNum;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getLastLoginDate() {
		return LastLoginDate;
	}

	public void setLastLoginDate(String lastLoginDate) {
		LastLoginDate = lastLoginDate;
	}

	public String getLastLoginEqmId() {
		return LastLoginEqmId;
	}

	public void setLastLoginEqmId(String lastLoginEqmId) {
		LastLoginEqmId = lastLoginEqmId;
	}

	public String getLastLoginPlace() {
		return LastLoginPlace;
	}

	public void setLastLoginPlace(String lastLoginPlace) {
		LastLoginPlace = lastLoginPlace;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getBurks() {
		return Burks;
	}

	public void setBurks(String burks) {
		Burks = burks;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
	
}
