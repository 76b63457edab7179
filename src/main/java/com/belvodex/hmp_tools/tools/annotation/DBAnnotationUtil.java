/*
 * Extends the TT database annotation helper with a negated column check and two cursor
 * conversions: all rows into entities, or the current row into a map from column name to text.
 */
package com.belvodex.hmp_tools.tools.annotation;

import android.database.Cursor;

import com.belvodex.hmp_tools.tools.storage.sqltation.entity.CursorHashMap;
import com.belvodex.hmp_tools.tools.storage.sqltation.entity.EntityBuilder;
import com.tt.android.util.TTDBUtil;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 数据表注解工具：即 com.tt 的 TTDBUtil（表、列用 TTInjectTable / TTInjectColumn / TTInjectNotColumn 注解），
 * 另加游标到实体、到行数据的转换
 */
public class DBAnnotationUtil extends TTDBUtil {

	public static boolean isNotColumn(Field field) {
		return !isColumn(field);
	}

	/**
	 * 游标中的各行转为实体
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> getListEntity(Class<?> cls, Cursor cursor) {
		// The cast is unchecked: the caller's T decides the element type, and a wrong one fails
		// only when an element is used.
		return EntityBuilder.buildQueryList((Class<T>) cls, cursor);
	}

	/**
	 * 游标当前行：列名 -> 值（文本）
	 */
	public static CursorHashMap<String> getRowData(Cursor cursor) {
		CursorHashMap<String> row = new CursorHashMap<String>();
		// Reads the row the cursor is on now, so position it first; every column is read with
		// getString.
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			row.put(cursor.getColumnName(i), cursor.getString(i));
		}
		return row;
	}
}
