package com.tt.android.util;

import android.os.Environment;

import java.io.File;

/**
 * 用来处理拿到SD路径的工具类
 */
public class TTPathUtil {

    /**
     * Returns the "external_sd" child of primary external storage if present, otherwise the
     * primary storage root itself.
     */
    public static File getExternalSDCardDirectory() {
        File externalFile = Environment.getExternalStorageDirectory();

        // listFiles returns null when the directory cannot be read; the loop then finds nothing and
        // the primary root is returned.
        File[] allFiles = externalFile.listFiles();

        for (File f : allFiles == null ? new File[0] : allFiles) {
            if (f.getName().equals("external_sd")) {
                return f;
            }
        }

        return externalFile;
    }
    /**
     * 获取根目录
     * @return
     */
    public static File getZnzsoftRootDirectory(){
    	// Every app path is built under this root, for example <sd>/ExampleVendor/<appCode>/db.
    	return new File(getExternalSDCardDirectory().getAbsolutePath()+File.separator+"ExampleVendor");
    }
    
    /**
     * 获取app目录
     * @param appCode
     * @return
     */
    public static File getZnzsoftAppDirectory(String appCode){
    	return new File(getZnzsoftRootDirectory().getAbsolutePath()+File.separator+appCode);
    }
    
    /**
     * 获取app某目录 
     * @param appCode
     * @param type
     * @return
     */
    public static File getZnzsoftAppSomeDirectory(String appCode,String type){
    	// Only builds the File; no directory is created here, so callers must call mkdirs
    	// themselves.
    	return new File(getZnzsoftAppDirectory(appCode).getAbsolutePath()+File.separator+type);
    }
    
    /**
     * 获取app的DB目录 
     * @param appCode
     * @return
     */
    public static File getZnzsoftAppDBDirectory(String appCode){
    	return getZnzsoftAppSomeDirectory(appCode,"db");
    }
    
    /**
     * 获取app的Photo目录
     * @param appCode
     * @return
     */
    public static File getZnzsoftAppPhotoDirectory(String appCode){
    	return getZnzsoftAppSomeDirectory(appCode,"photo");
    }
    
    /**
     * 获取app的临时目录
     * @param appCode
     * @return
     */
    public static File getZnzsoftAppTempDirectory(String appCode){
    	return getZnzsoftAppSomeDirectory(appCode,"temp");
    }
    
    /**
     * 获取app的文件存放目录
     * @param appCode
     * @return
     */
    public static File getZnzsoftAppFilesDirectory(String appCode){
    	return getZnzsoftAppSomeDirectory(appCode,"files");
    }
}
