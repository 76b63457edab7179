/*
 * Path and file helpers for the app's storage. They build directories under a root folder named by
 * a string resource, creating any that are missing. The root sits on external storage or in
 * internal files, depending on a resource flag and the mount state. Other helpers delete file
 * trees and run shell commands.
 */
package com.belvodex.hmp_007.dbhelp;

import android.content.Context;
import android.os.Environment;

import com.belvodex.hmp_007.R;

import java.io.File;

/**
 * 文件处理工具类
 */

public class FileUtils {
    /**
     * Children are deleted depth-first because File.delete fails on a non-empty directory. The
     * first failure stops the walk and returns false, leaving the rest in place; a missing file
     * also gives false.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists()) return false;
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                boolean ok = deleteFile(listFiles[i]);
                if (!ok) return false;
            }
        }
        return file.delete();
    }

    /**
     * 应用文件夹路径
     */
    public static String pathDir(Context context, int sourceId) {
        String parentDir = getParentDir(context);
        StringBuffer pathBuf = new StringBuffer();
        pathBuf.append(parentDir).append(File.separator).append(context.getString(R.string.rootpath));
        // A sourceId of 0 means no subdirectory, giving just parent + "/" + rootpath; otherwise
        // the resource string is appended as one more segment.
        if (sourceId != 0) {
            pathBuf.append(File.separator).append(context.getString(sourceId));
        }
        String dirPath = pathBuf.toString();
        createDir(dirPath);
        System.out.println("-->dirPath:" + dirPath);
        return dirPath;
    }

    public static String pathDir(Context context, String directory) {
        String parentDir = getParentDir(context);
        StringBuffer pathBuf = new StringBuffer();
        pathBuf.append(parentDir).append(File.separator).append(context.getString(R.string.rootpath));
        // A null directory gives just the root folder.
        if (directory != null) {
            pathBuf.append(File.separator).append(directory);
        }
        String dirPath = pathBuf.toString();
        createDir(dirPath);
        return dirPath;
    }

    /**
     * sd卡上的文件夹路径
     */
    public static String sdParentDir(Context context, String directory) {
        String parentDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        StringBuffer pathBuf = new StringBuffer();
        pathBuf.append(parentDir).append(File.separator).append(context.getString(R.string.rootpath));
        if (directory != null) {
            pathBuf.append(File.separator).append(directory);
        }
        String dirPath = pathBuf.toString();
        createDir(dirPath);
        return dirPath;
    }

    public static void createDir(String dirPath) {
        File fileDir = new File(dirPath);
        // Missing ancestors are created recursively before this one, because mkdir alone fails
        // when the parent is absent; mkdir's result is not checked.
        if (!fileDir.exists()) {
            File rootDir = fileDir.getParentFile();
            if (!rootDir.exists()) {
                createDir(rootDir.getAbsolutePath());
            }
            fileDir.mkdir();
        }
    }

    public static String getParentDir(Context context) {
        String parentDir = null;
        Boolean isSD = context.getResources().getBoolean(R.bool.db_save_sdcard);
        String status = Environment.getExternalStorageState();
        // External storage is used only when the resource flag is true and media is mounted;
        // otherwise the internal files directory is used.
        if (isSD && Environment.MEDIA_MOUNTED.equals(status)) {
            parentDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            parentDir = context.getFilesDir().getAbsolutePath();
        }
        return parentDir;
    }

    public static boolean runCommand(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            // Returns true once the process exits, whatever its exit code; false only when exec or
            // waitFor throws.
            process.waitFor();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                process.destroy();
            } catch (Exception e) {
            }
        }
        return true;
    }
}
