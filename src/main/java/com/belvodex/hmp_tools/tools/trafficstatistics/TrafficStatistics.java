/*
 * Keeps a running total of this app's mobile-data bytes in a named SharedPreferences file. A
 * lazily created singleton holds the Context. saveGPRSData reads the stored baseline and total,
 * adds how far the current mobile reading has grown past the baseline, and writes the new total.
 * It then resets the baseline to the app's current UID byte counters.
 */
package com.belvodex.hmp_tools.tools.trafficstatistics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.util.Log;

import com.belvodex.hmp_tools.util.PrefrenceUtil;

public class TrafficStatistics {
	private static final String LAST = "LASTTRAFFICSTATISTICS";
	private static final String USER = "USETRAFFICSTATISTICS";
	private Context context;
	private static TrafficStatistics trafficStatistics;

	public static TrafficStatistics getInstance(Context context) {
		// Only the Context from the first call is kept; arguments to later calls are ignored.
		if (trafficStatistics == null) {
			trafficStatistics = new TrafficStatistics(context);
		}
		return trafficStatistics;
	}

	private TrafficStatistics(Context context) {
		this.context = context;
	}

	/**
	 * 获取GPRS统计数据
	 */
	private long getGPRSTraffic() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		int uid = context.getApplicationInfo().uid;
		// Stays 0 when no network is active or the active network is not mobile.
		long flowData = 0L;
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			System.out.println("========================");
			int netType = cm.getActiveNetworkInfo().getType();
			// 如果为移动网络
			if (netType == ConnectivityManager.TYPE_MOBILE) {
				long received = TrafficStats.getUidRxBytes(uid);// 接收的数据流量
				long sent = TrafficStats.getUidTxBytes(uid);// 发送的数据流量
				flowData = received + sent;
				System.out.println("所消耗2G/3G流量" + flowData);
			}
		}

		return flowData;
	}

	/**
	 * 保存GPRS统计数据
	 */
	@SuppressWarnings("deprecation")
	public void saveGPRSData(String spName) {
		long lastStatistics = parseToLong(
				PrefrenceUtil.getSpString(PrefrenceUtil.getPrefrence(context, spName), LAST));

		long currentStatistics = getGPRSTraffic();

		long recordStatistics = 0L;

		// Growth is counted only when the reading rises, e.g. baseline 5000 and current 8000 add
		// 3000. A reading of 0 off mobile, or one below the baseline, adds nothing.
		if (currentStatistics > lastStatistics) {
			recordStatistics = currentStatistics - lastStatistics;
		}

		long lastUseGprsNum = parseToLong(
				PrefrenceUtil.getSpString(PrefrenceUtil.getPrefrence(context, spName), USER));
		Log.v("TAG", "lastUseGprsNum----->" + lastUseGprsNum);

		long totalUse = recordStatistics + lastUseGprsNum;
		PrefrenceUtil.putValues(spName, USER, totalUse);
		// The baseline is the app's whole counter, also off mobile data, so a later mobile reading
		// counts only what was used since.
		int uid = context.getApplicationInfo().uid;
		PrefrenceUtil.putValues(spName, LAST, TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid));
		Log.v("TAG", "已经使用的流量----->" + totalUse);
	}

	/**
	 * 将字符串转化成long,解析失败时返回0
	 */
	private long parseToLong(String value) {
		// Text that is null or not a decimal number, such as on a first run with nothing stored,
		// gives 0.
		long v = 0L;
		try {
			v = Long.parseLong(value);
		} catch (Exception eg) {
			eg.printStackTrace();
		}
		return v;
	}

}
