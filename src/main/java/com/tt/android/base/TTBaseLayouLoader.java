/*
 * Resolves a layout name to its resource id in the context's package. The zero id returned for an
 * unknown name becomes a TTNoSuchNameLayoutException that carries the name.
 */
package com.tt.android.base;

import android.content.Context;

import com.tt.android.exception.TTNoSuchNameLayoutException;

/**
 * 布局加载器
 * 
 * 布局名称规则：按名称在应用的R.layout中查找布局，TTBaseActivity默认的布局名称为
 * activity_加上类名去掉Activity后的小写，例如LoginActivity对应activity_login
 */
public class TTBaseLayouLoader {

	private final Context context;

	public TTBaseLayouLoader(Context context) {
		this.context = context;
	}

	/**
	 * 取得布局ID
	 * @param layoutName 布局名称
	 * @throws TTNoSuchNameLayoutException 没有该名称的布局
	 */
	public int getLayoutID(String layoutName) throws TTNoSuchNameLayoutException {
		int id = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
		if (id == 0) {
			throw new TTNoSuchNameLayoutException("没有找到名称为" + layoutName + "的布局");
		}
		return id;
	}
}
