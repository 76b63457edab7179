/*
 * Hands out the shared app manager. It creates the layout loader, bound to this application, and
 * the injector on first request, then returns those same instances on later calls.
 */
package com.tt.android.base;

import android.app.Application;

/**
 * 扩展的应用对象：TTBaseActivity通过它取得界面管理器、布局加载器和注入器
 */
public class TTBaseApplication extends Application {

	private TTBaseLayouLoader layoutLoader;
	private TTBaseInjector injector;

	/**
	 * 界面管理器
	 */
	public TTBaseAppManager getAppManager() {
		return TTBaseAppManager.getAppManager();
	}

	/**
	 * 布局加载器
	 */
	public TTBaseLayouLoader getLayoutLoader() {
		if (layoutLoader == null) {
			layoutLoader = new TTBaseLayouLoader(this);
		}
		return layoutLoader;
	}

	/**
	 * 注入器
	 */
	public TTBaseInjector getInjector() {
		if (injector == null) {
			injector = new TTBaseInjector();
		}
		return injector;
	}
}
