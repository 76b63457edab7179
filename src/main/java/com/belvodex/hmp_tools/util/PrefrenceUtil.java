/*
 * Thin helpers over private-mode SharedPreferences, chosen by file name or string resource id;
 * writes use commit, so they reach disk on the calling thread before returning.
 */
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

	public static SharedPreferences getPrefrence(Context context, int nameId) {
		return getPrefrence(context, context.getString(nameId));
	}

	public static String getSpString(SharedPreferences sp, String key) {
		return sp.getString(key, "");
	}

	public static String getSpString(SharedPreferences sp, Context context, int keyId) {
		return getSpString(sp, context.getString(keyId));
	}

	public static void putExtra(SharedPreferences sp, String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public static void putExtra(SharedPreferences sp, Context context, int keyId, String value) {
		putExtra(sp, context.getString(keyId), value);
	}

	/** 取不到时为 0 */
	public static int getSPInt(SharedPreferences sp, String key) {
		return sp.getInt(key, 0);
	}

	/**
	 * value is unboxed, so a null Integer throws NullPointerException.
	 */
	public static void putIntExtra(SharedPreferences sp, String key, Integer value) {
		sp.edit().putInt(key, value).commit();
	}

	public static void putValues(String sp, String key, String value) {
		// Needs MyApplication's onCreate to have run, since getInstance is null before that.
		getPrefrence(MyApplication.getInstance(), sp).edit().putString(key, value).commit();
	}

	/** 数值按字符串保存，用 getSpString 读回 */
	public static void putValues(String sp, String key, long value) {
		// Example: 1500L is stored as "1500"; reading that key with getSPInt fails, because
		// SharedPreferences throws ClassCastException on a type mismatch.
		putValues(sp, key, String.valueOf(value));
	}

	public static String getValues(String sp, String key) {
		return getSpString(getPrefrence(MyApplication.getInstance(), sp), key);
	}
}
