package com.belvodex.hmp_core.systemmgr.vo;

/**
 * 获取注册码参数: the BaseLoginParams fields plus the mobile number the code is sent to; register
 * sends the fields as a map.
 */
public class GetRegisteCodeParams extends BaseLoginParams {
	/**
	 * Public field with no accessor; callers assign it directly.
	 */
	public String MobileNum; // 手机号
}
