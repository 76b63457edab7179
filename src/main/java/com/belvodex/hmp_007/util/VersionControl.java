/*
 * Bean for one version record: version, release date, download path, remark, QR, flag, app name
 * and version type, all Strings. UpdateManager compares getVersion with the installed versionName,
 * appends getDownLoadURL to Config.AppUrl to fetch the APK, and saves it as getAppName plus
 * ".apk".
 */
package com.belvodex.hmp_007.util;

public class VersionControl {

    public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * Values are stored exactly as given and nothing checks the version format, so isUpdate's
	 * part-by-part comparison sees whatever text was set.
	 */
	private String Version;
    private String UpdateDate;
    private String DownLoadURL;
    private String Remark;
    private String QR;
    private String flag;
    private String appName;
    private String versionType;

    /// <summary>
    /// 获取或设置  版本号码
    /// </summary>
    public String getVersion() {
        return Version;
    }

    public void setVersion(String value) {
        this.Version = value;
    }

    /// <summary>
    /// 获取或设置  发布日期
    /// </summary>
    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String value) {
        this.UpdateDate = value;
    }

    /// <summary>
    /// 获取或设置  下载地址
    /// </summary>
    public String getDownLoadURL() {
        return DownLoadURL;
    }

    /// <summary>
    /// 获取或设置  备注
    /// </summary>
    public String getRemark() {
        return Remark;
    }

    public void setRemark(String value) {
        this.Remark = value;
    }

    public void setDownLoadURL(String value) {
        this.DownLoadURL = value;
    }

    public String getQR() {
        return QR;
    }

    public void setQR(String value) {
        this.QR = value;
    }

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getVersionType() {
		return versionType;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}
    
    
    
}
