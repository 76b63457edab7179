/*
 * A serializable description of one mapped field: the entity property name, column name and type,
 * Java type, default value, and the key, increment and null flags. It is filled through the long
 * constructor and the setters.
 */
package com.tt.android.database;

import java.io.Serializable;

/**
 * 数据表列的属性对象
 */
public class TTPropertyEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Not set by the long constructor; callers assign it afterwards with setName, as
	 * TTTableFactory does.
	 */
	private String name;
	private String columnName;
	private String columnType;
	/**
	 * The field's Java class, which the factory takes from Field.getType.
	 */
	private Class<?> type;
	private Object defaultValue;
	private boolean isPrimaryKey;
	private boolean isAutoIncrement;
	private boolean isNullable;
	private String remark;

	public TTPropertyEntity() {
	}

	public TTPropertyEntity(String columnName, String columnType, Class<?> dataType, Object defaultValue,
			boolean isPrimaryKey, boolean isAuotoIncrement, boolean isNullable, String remark) {
		this.columnName = columnName;
		this.columnType = columnType;
		this.type = dataType;
		this.defaultValue = defaultValue;
		this.isPrimaryKey = isPrimaryKey;
		this.isAutoIncrement = isAuotoIncrement;
		this.isNullable = isNullable;
		this.remark = remark;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public Class<?> getType() {
		return type;
	}

	public void setType(Class<?> type) {
		this.type = type;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean isAutoIncrement() {
		return isAutoIncrement;
	}
}
