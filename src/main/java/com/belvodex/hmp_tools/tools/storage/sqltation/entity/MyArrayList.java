/*
 * A list of name-value pairs that keeps only pairs whose value BaseStringUtil.isEmpty does not
 * call empty. add(key, value) wraps the two strings in a BasicNameValuePair first.
 */
package com.belvodex.hmp_tools.tools.storage.sqltation.entity;

import com.belvodex.hmp_tools.util.BaseStringUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 集合工具类
 * 
 * @desc MyArrayList
 */

public class MyArrayList extends ArrayList<NameValuePair> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean add(NameValuePair object) {
		// getValue is called before any check, so adding a null pair throws NullPointerException.
		if (!BaseStringUtil.isEmpty(object.getValue())) {
			return super.add(object);
		}
		return false;
	}

	public boolean add(String key, String value) {
		return add(new BasicNameValuePair(key, value));
	}
}
