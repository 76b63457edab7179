/*
 * Holds the inputs for one statement. Callers set the class or entity and any update fields or
 * conditions, call getSqlStatement, and only then read getBindArgs, which a subclass fills while
 * building.
 */
package com.belvodex.hmp_tools.tools.storage.sqltation.build;

import com.belvodex.hmp_tools.tools.annotation.DBAnnotationUtil;
import com.belvodex.hmp_tools.tools.storage.sqltation.entity.MyArrayList;
import com.tt.android.exception.TTDatabaseException;

/**
 * SQL构建器：由注解实体类（或实体对象）及条件生成一条 SQL
 */
public abstract class BaseSqlBuilder {
	protected Class<?> clazz;
	protected Object entity;
	/**
	 * Read by the insert builder; the query builder reads only the condition fields.
	 */
	protected MyArrayList updateFields;
	protected boolean distinct;
	protected String selection;
	protected String groupBy;
	protected String having;
	protected String orderBy;
	protected String limit;
	/** 语句的绑定参数，getSqlStatement 之后可取；没有时为 null */
	protected String[] bindArgs;

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	/**
	 * 实体对象，其类即为表的实体类
	 */
	public void setEntity(Object entity) {
		// entity must not be null, and its class replaces any class set earlier with setClazz.
		this.entity = entity;
		this.clazz = entity.getClass();
	}

	public void setUpdateFields(MyArrayList updateFields) {
		this.updateFields = updateFields;
	}

	public void setCondition(boolean distinct, String selection, String groupBy, String having, String orderBy,
			String limit) {
		this.distinct = distinct;
		this.selection = selection;
		this.groupBy = groupBy;
		this.having = having;
		this.orderBy = orderBy;
		this.limit = limit;
	}

	/**
	 * 表名；实体类没有表注解时抛出异常
	 */
	protected String getTableName() throws TTDatabaseException {
		// A null class and a blank table name both end in the same exception.
		String tableName = clazz == null ? null : DBAnnotationUtil.getTableName(clazz);
		if (tableName == null || tableName.trim().length() == 0) {
			throw new TTDatabaseException("实体类[" + clazz + "]缺少表注解");
		}
		return tableName;
	}

	public abstract String getSqlStatement() throws Exception;

	public String[] getBindArgs() {
		return bindArgs;
	}
}
