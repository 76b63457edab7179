/*
 * Serializable holder for a user's profile, stored as plain strings alongside a token and read and
 * written through getters and setters. LoginServerHelper.getUserInfo fills every field except the
 * token from the server's JSON reply.
 */
package com.belvodex.hlmip.core.systemmgr.vo;

import java.io.Serializable;

public class UserInfo implements Serializable {
	/**
	 * getUserInfo never sets this, so it stays null unless a caller calls setToken.
	 */
	private String token;
	/**
	 * Field names match the JSON keys read in getUserInfo, such as "UserName", while each setter
	 * takes a lower-case parameter name.
	 */
	private String UserName;
	private String UserNum;
	private String MobileNum;
	private String RealName;
	/**
	 * Kept as the raw string from the reply; no parsing or format check is done.
	 */
	private String LastLoginDate;
	private String LastLoginEqmId;
	private String LastLoginPlace;
	private String Sex;
	/**
	 * Copied unchanged from the reply key "Burks".
	 */
	private String Burks;
	private String Remark;


	/**
	 * Each getter returns the stored reference as is, and every field is null until its setter is
	 * called.
	 */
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
