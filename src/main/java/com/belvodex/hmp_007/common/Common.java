/*
 * Process-wide static state: the mapped user name, empty until fetched, and the download handler.
 */
package com.belvodex.hmp_007.common;

import com.belvodex.hmp_007.activity.DownLoadActivity;

/**
 * 公用变量传递
 */
public class Common {
    public static String mapUsername = "";

    public static DownLoadActivity.MyHandle downloadhandle;
}
