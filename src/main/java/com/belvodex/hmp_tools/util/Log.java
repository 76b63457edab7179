/*
 * Three pass-through levels, debug, info and error, taking the same tag and message as
 * android.util.Log.
 */
package com.belvodex.hmp_tools.util;

/**
 * 日志：android.util.Log 的包装，消息可为 null（记为 "null"）
 */
public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}
}
