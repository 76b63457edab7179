package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写；取不到的键为空串。不带 Context 的方法使用 MyApplication 实例
 */
public class PrefrenceUtil {
	public static SharedPreferences getPrefrence(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getSpString(SharedPreferences sp, String key) {
		return sp.getString(key, "");
	}

	public static void putValues(String sp, String key, String value) {
		getPrefrence(MyApplication.getInstance(), sp).edit().putString(key, value).commit();
	}

	/** 数值按字符串保存，用 getSpString 读回 */
	public static void putValues(String sp, String key, long value) {
		putValues(sp, key, String.valueOf(value));
	}

	public static String getValues(String sp, String key) {
		return getSpString(getPrefrence(MyApplication.getInstance(), sp), key);
	}
}
