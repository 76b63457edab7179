/*
 * Declares saving, removing, listing, fetching and updating entities of type T, with column
 * selection and an optional limit for lists; every operation may throw.
 */
package com.tt.android.dao;

import java.util.HashMap;
import java.util.List;

/**
 * POJO 数据库操作接口
 */
public interface TTDao<T> {

	int savePOJO(T obj) throws Exception;

	int removePOJO(T obj) throws Exception;

	List<T> list(T obj, String selectColumns) throws Exception;

	List<T> list(T obj, String selectColumns, int limit) throws Exception;

	int updatePOJOByPK(T obj) throws Exception;

	T getPOJO(T obj) throws Exception;

	int updatePOJO(T obj, HashMap<String, String> pks) throws Exception;
}
