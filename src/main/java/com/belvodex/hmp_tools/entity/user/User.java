/*
 * Extends the core module's UserInfo record with one extra field, the user's head image.
 */
package com.belvodex.hmp_tools.entity.user;

public class User extends com.belvodex.hmp_core.systemmgr.vo.UserInfo {
	private String headImage; // 用户对应的头像
	
	public String getHeadImage() {
		return headImage;
	}
	
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

}
