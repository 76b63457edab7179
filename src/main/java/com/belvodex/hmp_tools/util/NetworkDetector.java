/*
 * Probes a URL with a blocking HTTP request; because it does network I/O, it must run off the
 * Android main thread.
 */
package com.belvodex.hmp_tools.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络检测
 */
public class NetworkDetector {
	/**
	 * 地址能否打开：返回 200 为 true；连不上、超时或其他状态为 false
	 */
	public static boolean checkURL(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			try {
				return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			} finally {
				// Runs whether getResponseCode returns or throws; with both 3000 ms timeouts, a
				// dead host can block for about 6 seconds.
				conn.disconnect();
			}
		} catch (IOException e) {
			Log.i("NetworkDetector", url + " --> " + e);
			return false;
		}
	}
}
