package com.belvodex.hmp_tools.util;

import com.belvodex.hmp_007.util.StringUtil;

/**
 * 字符串工具：isBlank / isNotBlank / isEmpty 即 hmp_007 StringUtil 的方法
 */
public class BaseStringUtil extends StringUtil {
	/**
	 * 末尾补 "/"（已有或为空时原样返回）
	 */
	public static String addSlashSuffix(String url) {
		if (isBlank(url) || url.endsWith("/")) {
			return url;
		}
		return url + "/";
	}
}
