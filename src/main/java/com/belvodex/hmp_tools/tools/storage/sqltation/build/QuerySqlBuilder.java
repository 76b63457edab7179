package com.belvodex.hmp_tools.tools.storage.sqltation.build;

import android.database.sqlite.SQLiteQueryBuilder;

/**
 * 查询语句：SELECT [DISTINCT] * FROM 表 [WHERE 条件] [GROUP BY] [HAVING] [ORDER BY] [LIMIT]
 */
public class QuerySqlBuilder extends BaseSqlBuilder {
	@Override
	public String getSqlStatement() throws Exception {
		// Null columns gives SELECT *; selection goes in as given and no bind args are set.
		return SQLiteQueryBuilder.buildQueryString(distinct, getTableName(), null, selection, groupBy, having,
				orderBy, limit);
	}
}
