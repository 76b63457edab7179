/*
 * Stores app version details (name, version, update date, download URL, remark, QR value, flag,
 * version type, web URL and title) in one shared object backed by the preferences PrefrenceUtil
 * opens for the "VersionControl" name. Each getter returns its cached field, reading the stored
 * string by a fixed key only when that field is blank per BaseStringUtil.isBlank. Each setter
 * writes to preferences first and then updates the field, so the cache and the stored value match.
 */
package com.belvodex.hmp_tools.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.PrefrenceUtil;

public class VersionControl{
	/**
	 * Created on the first getInstance call and reused afterward.
	 */
	private static VersionControl versionControl;
	private Context context;
	private SharedPreferences preferences;
	private String appName;
	private String Version;
	private String UpdateDate;
	private String DownLoadURL;
	private String Remark;
	private String QR;
	private String flag;
	private String versionType;
	private String web_url;
	private String versionTitle;
	
	/**
	 * 构造方法
	 * @param context
	 */
	private VersionControl(Context context) {
		this.context = context;
		this.preferences = PrefrenceUtil.getPrefrence(context,"VersionControl");
	}
	
	/**
	 * 单例方法
	 * @param context
	 * @return
	 */
	public static VersionControl getInstance(Context context) {
		// Only the Context of the first call is kept; later arguments are ignored.
		if (versionControl == null)	versionControl = new VersionControl(context);
		return versionControl;
		
	}
	public String getAppName() {
		// When the cached name is blank it is loaded from the "appName" key; if the stored value
		// is also blank, the next call looks it up again.
		if(BaseStringUtil.isBlank(this.appName))
			this.appName = PrefrenceUtil.getSpString(this.preferences,"appName");
		return appName;
	}

	public void setAppName(String appName) {
		PrefrenceUtil.putExtra(this.preferences,"appName",appName);
		this.appName = appName;
	}

	public String getVersion() {
		if(BaseStringUtil.isBlank(this.Version))
			this.Version = PrefrenceUtil.getSpString(this.preferences,"version");
		return Version;
	}

	public void setVersion(String version) {
		PrefrenceUtil.putExtra(this.preferences,"version",version);
		this.Version = version;
	}

	public String getUpdateDate() {
		if(BaseStringUtil.isBlank(this.UpdateDate))
			this.UpdateDate = PrefrenceUtil.getSpString(this.preferences,"updateDate");
		return UpdateDate;
	}

	public void setUpdateDate(String updateDate) {
		PrefrenceUtil.putExtra(this.preferences,"updateDate",updateDate);
		this.UpdateDate = updateDate;
	}

	/**
	 * The download URL is stored under "downLoadURL", the same key its setter further down uses.
	 */
	public String getDownLoadURL() {
		if(BaseStringUtil.isBlank(this.DownLoadURL))
			this.DownLoadURL = PrefrenceUtil.getSpString(this.preferences,"downLoadURL");
		return DownLoadURL;
	}

	public String getRemark() {
		if(BaseStringUtil.isBlank(this.Remark))
			this.Remark = PrefrenceUtil.getSpString(this.preferences,"remark");
		return Remark;
	}

	public void setRemark(String remark) {
		PrefrenceUtil.putExtra(this.preferences,"remark",remark);
		this.Remark = remark;
	}

	public void setDownLoadURL(String downLoadURL) {
		PrefrenceUtil.putExtra(this.preferences,"downLoadURL",downLoadURL);
		this.DownLoadURL = downLoadURL;
	}

	public String getQR() {
		if(BaseStringUtil.isBlank(this.QR))
			this.QR = PrefrenceUtil.getSpString(this.preferences,"qR");
		return QR;
	}

	public void setQR(String qR) {
		PrefrenceUtil.putExtra(this.preferences,"qR",qR);
		this.QR = qR;
	}

	public String getFlag() {
		if(BaseStringUtil.isBlank(this.flag))
			this.flag = PrefrenceUtil.getSpString(this.preferences,"flag");
		return flag;
	}

	public void setFlag(String flag) {
		PrefrenceUtil.putExtra(this.preferences,"flag",flag);
		this.flag = flag;
	}

	public String getVersionType() {
		if(BaseStringUtil.isBlank(this.versionType))
			this.versionType = PrefrenceUtil.getSpString(this.preferences,"versionType");
		return versionType;
	}

	public void setVersionType(String versionType) {
		PrefrenceUtil.putExtra(this.preferences,"versionType",versionType);
		this.versionType = versionType;
	}

	public String getWeb_url() {
		if(BaseStringUtil.isBlank(this.web_url))
			this.web_url = PrefrenceUtil.getSpString(this.preferences,"web_url");
		return web_url;
	}

	public void setWeb_url(String web_url) {
		PrefrenceUtil.putExtra(this.preferences,"web_url",web_url);
		this.web_url = web_url;
	}

	public String getVersionTitle() {
		if(BaseStringUtil.isBlank(this.versionTitle))
			this.versionTitle = PrefrenceUtil.getSpString(this.preferences,"versionTitle");
		return versionTitle;
	}

	public void setVersionTitle(String versionTitle) {
		// Same write-through order as the other setters: preferences first, then the cached field.
		PrefrenceUtil.putExtra(this.preferences,"versionTitle",versionTitle);
		this.versionTitle = versionTitle;
	}


    
}
