/*
 * Both public methods run one reflective pass over the fields declared by the activity's own
 * class; inherited fields are not included.
 */
package com.tt.android.base;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.tt.android.util.TTLogUtil;

import java.lang.reflect.Field;

/**
 * 注入器
 * 
 * 控件ID规则：Activity中声明的View类型属性，属性名与布局中控件的ID名称相同时，
 * 自动绑定为该控件，例如 TextView tvTitle 绑定 R.id.tvTitle<br>
 * 资源规则：String类型属性，属性名与字符串资源名称相同时，自动赋值为该字符串，
 * 例如 String app_name 取得 R.string.app_name
 */
public class TTBaseInjector {

	/**
	 * 注入字符串资源
	 */
	public void injectResource(Activity activity) {
		inject(activity, String.class, "string");
	}

	/**
	 * 注入控件（在setContentView之后调用）
	 */
	public void injectView(Activity activity) {
		inject(activity, View.class, "id");
	}

	private void inject(Activity activity, Class<?> type, String defType) {
		Resources res = activity.getResources();
		for (Field field : activity.getClass().getDeclaredFields()) {
			// String resources go only to fields declared as String, while view ids go to fields
			// of any View subclass.
			if (!type.isAssignableFrom(field.getType())) {
				continue;
			}
			int id = res.getIdentifier(field.getName(), defType, activity.getPackageName());
			// A name with no matching resource gives 0, and the field is left untouched.
			if (id == 0) {
				continue;
			}
			try {
				field.setAccessible(true);
				// An id that exists in the resources but is absent from the current layout sets
				// the field to null.
				field.set(activity, type == String.class ? res.getString(id) : activity.findViewById(id));
			} catch (IllegalAccessException e) {
				TTLogUtil.e("注入" + field.getName() + "失败:" + e.getMessage());
			}
		}
	}
}
