/*
 * Lets callers build a column property with a seven-value constructor on top of TTPropertyEntity.
 */
package com.belvodex.hmp_tools.tools.storage.sqltation.entity;

import com.tt.android.database.TTPropertyEntity;

/**
 * 数据表列的属性：即 com.tt 的 TTPropertyEntity（列名取属性名）
 */
public class PropertyEntity extends TTPropertyEntity {

	public PropertyEntity() {
	}

	/**
	 * @param isForeign 是否外键（不保存：TTPropertyEntity 无外键）
	 */
	public PropertyEntity(String name, Class<?> type, Object defaultValue, boolean isNull, boolean isForeign,
			boolean isPK, String comment) {
		// isForeign is not passed on, and name is set again through setName after the super call.
		super(name, null, type, defaultValue, isPK, false, isNull, comment);
		setName(name);
	}
}
