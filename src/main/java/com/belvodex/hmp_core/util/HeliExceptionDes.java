/*
 * Message texts for HLmipException; HlmipURL's address check throws E_103 and E_104.
 */
package com.belvodex.hmp_core.util;

public class HeliExceptionDes {
	
	/** 服务器连接失败 */
	public static String E_101 = "服务器连接失败";
	
	/** 找不到主机 */
	public static String E_102 = "找不到主机";
	/** 地址不能为空 */
	public static String E_103 = "地址不能为空";
	/** 缺少 'http://'或'https://' */
	public static String E_104 = "缺少 'http://'或'https://'";
}
