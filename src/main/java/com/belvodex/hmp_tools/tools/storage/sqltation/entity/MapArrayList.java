/*
 * A list of CursorHashMap rows that rejects null rows: add(null) stores nothing and returns false.
 */
package com.belvodex.hmp_tools.tools.storage.sqltation.entity;

import java.util.ArrayList;

/**
 * 集合工具类
 *
 * @desc MapArrayList
 */

public class MapArrayList<T> extends ArrayList<CursorHashMap<T>>  {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean add(CursorHashMap<T> object) {
		if (object != null) {
			return super.add(object);
		}
		return false;
	}

}
