/*
 * Process-wide handler for uncaught exceptions. getInstance gives the one instance and init
 * installs it; on a crash it logs, finishes every activity in activityList, then passes the crash
 * on.
 */
package com.belvodex.hmp_tools.util;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * 未捕获异常处理：记录异常，关闭已打开的界面，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** 已打开的界面 */
	public static List<Activity> activityList = new LinkedList<Activity>();
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// The check stops a second init from saving this handler as its own predecessor, which
		// would recurse on the next crash.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		android.util.Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
		for (Activity activity : activityList) {
			activity.finish();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
