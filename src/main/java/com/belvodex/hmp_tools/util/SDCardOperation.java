/*
 * Returns the external storage root only while it is mounted read-write; callers must handle the
 * empty string.
 */
package com.belvodex.hmp_tools.util;

import android.os.Environment;

/**
 * SD卡操作
 */
public class SDCardOperation {
	/**
	 * SD卡根目录；未挂载时返回空串
	 */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return "";
	}
}
