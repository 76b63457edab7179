/*
 * Keeps one process-wide manager, created on first request under a class lock. It holds the opened
 * activities in a stack where each activity appears at most once.
 */
package com.tt.android.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面管理器：记录应用中打开的Activity
 */
public class TTBaseAppManager {

	private static TTBaseAppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private TTBaseAppManager() {
	}

	public static synchronized TTBaseAppManager getAppManager() {
		if (instance == null) {
			instance = new TTBaseAppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈（已在堆栈中的不重复添加）
	 */
	public void addActivity(Activity activity) {
		if (!activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}
}
