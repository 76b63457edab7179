/*
 * Keeps one shared instance holding the newest last-known device fix, copied into a BDLocation
 * with only latitude and longitude. requestCurrentLocation must run first, or getLastKnownLocation
 * returns null and getLocation an empty string.
 */
package com.belvodex.hmp_007.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

/**
 * 定位：取设备最近一次已知位置(需定位权限)，以 BDLocation 提供
 */
public class LocationUtil {
	private static LocationUtil instance;
	private BDLocation lastLocation;

	public static synchronized LocationUtil getInstances() {
		if (instance == null) {
			instance = new LocationUtil();
		}
		return instance;
	}

	/**
	 * 请求当前位置：从网络和 GPS 定位中取最近的已知位置
	 */
	public void requestCurrentLocation(Context context) {
		// Without coarse-location permission the call returns quietly and any earlier location is
		// kept.
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return;
		}
		Location best = null;
		// Only enabled providers are asked; a provider with no fix is skipped, and the fix with
		// the largest time wins.
		for (String provider : lm.getProviders(true)) {
			Location l = lm.getLastKnownLocation(provider);
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		if (best != null) {
			BDLocation location = new BDLocation();
			location.setLatitude(best.getLatitude());
			location.setLongitude(best.getLongitude());
			lastLocation = location;
		}
	}

	public BDLocation getLastKnownLocation() {
		return lastLocation;
	}

	/**
	 * 登录地点："经度,纬度"，没有位置时为空串
	 */
	public String getLocation() {
		// Longitude comes first: longitude 120.5 and latitude 30.25 give "120.5,30.25".
		return lastLocation == null ? "" : lastLocation.getLongitude() + "," + lastLocation.getLatitude();
	}
}
