/*
 * Reads a property by calling its public no-argument getter, such as getUserName for userName. Any
 * failure, including an empty name or a null object, is logged and yields null.
 */
package com.tt.android.util;

import java.lang.reflect.Method;

/**
 * 注入帮助类：按属性名读取对象的值
 */
public class TTInjectorUtil {

	/**
	 * 通过get方法获取属性值，失败时返回null
	 * @param fieldName 属性名称
	 * @param o 对象
	 */
	public static Object getFieldValueByName(String fieldName, Object o) {
		try {
			String getter = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
			Method method = o.getClass().getMethod(getter);
			return method.invoke(o);
		} catch (Exception e) {
			TTLogUtil.i("GET方法执行失败\n失败原因:" + e.getMessage());
			return null;
		}
	}
}
