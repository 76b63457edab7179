/*
 * Single lazily created factory, guarded by a synchronized getter, that hands out SQL builders by
 * numeric type.
 */
package com.belvodex.hmp_tools.tools.storage.sqltation;

import com.belvodex.hmp_tools.tools.storage.sqltation.build.BaseSqlBuilder;
import com.belvodex.hmp_tools.tools.storage.sqltation.build.InsertSqlBuilder;
import com.belvodex.hmp_tools.tools.storage.sqltation.build.QuerySqlBuilder;

/**
 * SQL构建器工厂
 */
public class SqlBuilderFactory {
	private static SqlBuilderFactory instance;

	public static synchronized SqlBuilderFactory getInstance() {
		if (instance == null) {
			instance = new SqlBuilderFactory();
		}
		return instance;
	}

	/**
	 * 每次取得新的构建器
	 * @param type 0：插入，1：查询
	 * @return 构建器；其它类型为 null
	 */
	public BaseSqlBuilder getSqlBuilder(int type) {
		// Builders hold per-statement state (class, conditions, bind arguments), so each call
		// makes a new one and none is shared.
		switch (type) {
			case 0:
				return new InsertSqlBuilder();
			case 1:
				return new QuerySqlBuilder();
		}
		return null;
	}
}
