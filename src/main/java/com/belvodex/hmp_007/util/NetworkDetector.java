package com.belvodex.hmp_007.util;

import com.tt.android.util.TTNetWorkUtil;

/**
 * 网络检测：isNetworkAvailable(Context) 由 TTNetWorkUtil 提供
 */
public class NetworkDetector extends TTNetWorkUtil {
}
