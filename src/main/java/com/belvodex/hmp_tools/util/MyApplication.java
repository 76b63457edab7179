/*
 * Application subclass that records itself in a static field on start, sets up the shared image
 * loader, and keeps the login token and a per-install device id.
 */
package com.belvodex.hmp_tools.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.UUID;

/**
 * 应用基类：保存应用实例、登录令牌，生成本次安装的设备标识
 */
public class MyApplication extends Application {
	/** 登录令牌 */
	public static String token = "";
	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this assignment has run.
		instance = this;
		// 图片加载（资讯缩略图、轮播图）
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static String getToken() {
		return token;
	}

	/**
	 * 设备标识：首次调用时生成并保存，此后同一安装始终返回同一标识
	 */
	public String generateDeviceId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		String deviceId = sp.getString("deviceId", "");
		// The first call stores a random UUID under "deviceId" in the "device" preferences; later
		// calls read it back until the app data is cleared.
		if (deviceId.length() == 0) {
			deviceId = UUID.randomUUID().toString();
			sp.edit().putString("deviceId", deviceId).commit();
		}
		return deviceId;
	}
}
