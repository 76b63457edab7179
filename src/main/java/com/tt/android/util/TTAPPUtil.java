/*
 * Checks whether a package is known to the package manager, logging its name when found and
 * returning false for a null, empty or unknown name.
 */
package com.tt.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class TTAPPUtil {

	/**
	 * 判斷應用是否已經安裝
	 * @param pkgName
	 */
	public static boolean checkAPP(Context ctx,String pkgName){
		if(pkgName != null && !"".equals(pkgName)){
			try{
				ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(pkgName,PackageManager.GET_UNINSTALLED_PACKAGES);
				TTLogUtil.i("info:"+appInfo.packageName);
				return true;
			}catch(PackageManager.NameNotFoundException e){
				e.printStackTrace();
				return false;
			}
		}
		return false;
	} 
	
}
