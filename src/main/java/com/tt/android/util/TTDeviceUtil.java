/*
 * Reads device details (an SD card attribute from sysfs, telephony identifiers, screen size and
 * density) and converts between dp and pixels. getTFCode probes the block devices before it reads
 * the requested attribute file; the other methods are single lookups on the given Context or
 * Activity.
 */
package com.tt.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tt.android.constant.TTDEVICE;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class TTDeviceUtil {

	public static String getTFCode(TTDEVICE checkdevice) {
		// An empty string is returned when no SD device is found or the attribute file cannot be
		// read.
		String mount = "";
		String sdpath = null;
		String sdtype = null;
		// The three probes run in order and each one whose type reads sd overwrites sdpath, so the
		// highest-numbered SD device wins; an empty type file makes readLine return null, and the
		// resulting exception is caught and printed.
		try {
			FileReader mount0_driver = new FileReader("/sys/block/mmcblk0/device/type");
			BufferedReader buffered0_driver = new BufferedReader(mount0_driver);
			sdtype = buffered0_driver.readLine();
			if (sdtype.toLowerCase().contentEquals("sd"))
				sdpath = "/sys/block/mmcblk0/device/";
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		try {
			FileReader mount0_driver = new FileReader("/sys/block/mmcblk1/device/type");
			BufferedReader buffered0_driver = new BufferedReader(mount0_driver);
			sdtype = buffered0_driver.readLine();
			if (sdtype.toLowerCase().contentEquals("sd"))
				sdpath = "/sys/block/mmcblk1/device/";
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		try {
			FileReader mount0_driver = new FileReader("/sys/block/mmcblk2/device/type");
			BufferedReader buffered0_driver = new BufferedReader(mount0_driver);
			sdtype = buffered0_driver.readLine();
			if (sdtype.toLowerCase().contentEquals("sd"))
				sdpath = "/sys/block/mmcblk2/device/";
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		try {
			// This open only checks that the scr file exists; if it fails, the IOException skips
			// the read and mount stays empty.
			new FileReader(sdpath + "scr");
			// The attribute file name is the enum constant's name in lower case.
			FileReader mount1_driver = new FileReader(sdpath + checkdevice.name().toLowerCase());
			BufferedReader buffered1 = new BufferedReader(mount1_driver);
			mount = buffered1.readLine();
		} catch (IOException e) {
		}

		return mount;
	}

	/**
	 * @content 获取手机的IMEI
	 * @param ctx
	 */
	public static String getDeviceId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId() == null ? "" : tm.getDeviceId();
	}

	/**
	 * @content 获取SIM卡的序列号
	 * @param ctx
	 */
	public static String getSimNumber(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber() == null ? "" : tm.getSimSerialNumber();
	}

	/**
	 * @content 获取手机的高度（像素） Add API#13后可用
	 * @param act
	 */
	public static int getWindowHeight_PX(Activity act) {
		Point point = new Point();
		act.getWindowManager().getDefaultDisplay().getSize(point);
		return point.y;
	}

	/**
	 * @content 获取手机的宽度（像素） Add API#13后可用
	 * @param act
	 */
	public static int getWindowWidth_PX(Activity act) {
		Point point = new Point();
		act.getWindowManager().getDefaultDisplay().getSize(point);
		return point.x;
	}

	/**
	 * @content 获取像素密度 x,y
	 * @param act
	 */
	public static float[] getWindow_DIP(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = act.getResources().getDisplayMetrics();
		float[] xy = new float[2];
		xy[0]=dm.xdpi;
		xy[1]=dm.ydpi;
		return xy;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel for positive values; at density
		// 2.0, 10.3dp gives 20.6 plus 0.5, truncated to 21.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 33px at density 3.0 gives 11.0 plus 0.5, truncated to 11.
		return (int) (pxValue / scale + 0.5f);
	}

}
