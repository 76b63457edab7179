/*
 * Builds the table description of an entity class once and then reuses it. getTableEntity,
 * synchronized on the single instance, returns a cached entry, or else derives the table name, key
 * and columns through TTDBUtil and stores the result.
 */
package com.tt.android.database;

import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDBUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 由实体类生成数据表结构，按类缓存
 */
public class TTTableFactory {
	private static TTTableFactory instance;
	private final HashMap<Class<?>, TTTableEntity> tables = new HashMap<Class<?>, TTTableEntity>();

	public static synchronized TTTableFactory getInstance() {
		if (instance == null) {
			instance = new TTTableFactory();
		}
		return instance;
	}

	public synchronized TTTableEntity getTableEntity(Class<?> cls) throws TTDatabaseException {
		TTTableEntity table = tables.get(cls);
		if (table != null) {
			return table;
		}
		String tableName = TTDBUtil.getTableName(cls);
		// A null or blank name throws and nothing is cached, so the next call tries again.
		if (tableName == null || tableName.trim().length() == 0) {
			throw new TTDatabaseException("实体类[" + cls.getName() + "]缺少TTInjectTable注解");
		}
		TTPKProperEntity pk = null;
		Field pkField = TTDBUtil.getPrimaryKeyField(cls);
		if (pkField != null) {
			// The key entry is marked as primary and not nullable, and it has no column type.
			pk = new TTPKProperEntity(TTDBUtil.getColumnByField(pkField), null, pkField.getType(),
					TTDBUtil.getPropertyDefaultValue(pkField), true, TTDBUtil.isAutoIncrement(pkField), false, null);
			pk.setName(pkField.getName());
		}
		table = new TTTableEntity(pk, TTDBUtil.getPropertyList(cls));
		tables.put(cls, table);
		return table;
	}
}
