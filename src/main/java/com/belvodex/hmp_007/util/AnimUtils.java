/*
 * Sets the enter and exit animations of an activity's next transition, applied only on API levels
 * from ECLAIR upward.
 */
package com.belvodex.hmp_007.util;

import android.app.Activity;
import android.os.Build;

public class AnimUtils {
	/**
	 * 切换Activity动画
	 */
	public static void bothActivityAnim(Activity activity, int enter_anim, int exit_anim) {
        // Build.VERSION.SDK is a string, so it is parsed before comparing.
        int currentapiVersion = Integer.valueOf(Build.VERSION.SDK).intValue();  
        if (currentapiVersion >= Build.VERSION_CODES.ECLAIR) {  
            activity.overridePendingTransition(enter_anim, exit_anim);
        }
    }	
}
