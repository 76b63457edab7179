/*
 * Builds a parameterized INSERT. It takes column/value pairs from updateFields when they are
 * given, or else reads the entity's column fields by reflection, and fills bindArgs in the same
 * order as the placeholders.
 */
package com.belvodex.hmp_tools.tools.storage.sqltation.build;

import com.belvodex.hmp_tools.tools.annotation.DBAnnotationUtil;

import org.apache.http.NameValuePair;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 插入语句：INSERT INTO 表 (列, ...) VALUES (?, ...)，值作为绑定参数（getBindArgs）
 * 给了更新字段（列名, 值）时插入这些字段，否则插入实体的各列（自增主键及空值除外）。
 */
public class InsertSqlBuilder extends BaseSqlBuilder {
	@Override
	public String getSqlStatement() throws Exception {
		StringBuilder columns = new StringBuilder();
		StringBuilder values = new StringBuilder();
		List<String> args = new ArrayList<String>();
		if (updateFields != null && !updateFields.isEmpty()) {
			for (NameValuePair pair : updateFields) {
				append(columns, values, args, pair.getName(), pair.getValue());
			}
		} else {
			for (Field field : clazz.getDeclaredFields()) {
				if (DBAnnotationUtil.isColumn(field) && DBAnnotationUtil.isBaseDateType(field)
						&& !DBAnnotationUtil.isAutoIncrement(field)) {
					// Needed because the entity's columns are private fields.
					field.setAccessible(true);
					append(columns, values, args, DBAnnotationUtil.getColumnByField(field), field.get(entity));
				}
			}
		}
		// Reached when every value was null, for example updateFields whose values are all null.
		if (columns.length() == 0) {
			throw new IllegalArgumentException("没有可插入的字段");
		}
		bindArgs = args.toArray(new String[args.size()]);
		return "INSERT INTO " + getTableName() + " (" + columns + ") VALUES (" + values + ")";
	}

	/**
	 * A null value adds no column, so the table default applies; for example, pairs (a,"x"),
	 * (b,null), (c,5) give "a, c", "?, ?" and args ["x","5"].
	 */
	private void append(StringBuilder columns, StringBuilder values, List<String> args, String column, Object value) {
		if (value == null) {
			return;
		}
		if (columns.length() > 0) {
			columns.append(", ");
			values.append(", ");
		}
		columns.append(column);
		values.append("?");
		args.add(String.valueOf(value));
	}
}
