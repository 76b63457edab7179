package com.belvodex.hmp_tools.util;

import android.content.Context;

import java.io.File;

/**
 * 文件处理工具：即 hmp_007 dbhelp 的 FileUtils（createDir 等），另加带子目录的 pathDir
 */
public class FileUtils extends com.belvodex.hmp_007.dbhelp.FileUtils {

	/**
	 * 应用文件夹下的路径：SD卡（db_save_sdcard 且已挂载）或应用私有目录 / rootpath / sourceId 的文字 / directory，
	 * 并创建该文件夹
	 * @param directory 子目录，为空时不加
	 */
	public static String pathDir(Context context, int sourceId, String directory) {
		// Base folder comes from the inherited two-argument pathDir; only the subdirectory is
		// created here, and a blank one returns the base.
		String dirPath = pathDir(context, sourceId);
		if (!BaseStringUtil.isBlank(directory)) {
			dirPath = dirPath + File.separator + directory;
			createDir(dirPath);
		}
		return dirPath;
	}
}
