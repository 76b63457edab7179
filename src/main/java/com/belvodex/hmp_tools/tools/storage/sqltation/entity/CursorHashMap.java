/*
 * A String-keyed HashMap that never stores null values and offers typed getters. Each getter goes
 * through getString, which turns the stored value into text with String.valueOf, and then parses
 * that text into the requested type.
 */
package com.belvodex.hmp_tools.tools.storage.sqltation.entity;

import java.util.Date;
import java.util.HashMap;

/**
 * 集合工具类
 * 
 * @desc CursorHashMap
 */

public class CursorHashMap<T> extends HashMap<String, T> {

	private static final long serialVersionUID = 1L;

	@Override
	public T put(String key, T value) {
		// A null value is neither stored nor used to remove an entry, so an earlier value for the
		// key stays in place and null is returned.
		if (hasValue(value)) {
			return super.put(key, value);
		}

		return null;
	}

	public T get(Object key) {
		return super.get(key);
	}

	public String getString(String key) {
		// A missing key gives the text "null", so getInt on a missing key throws
		// NumberFormatException and getBoolean returns false.
		return String.valueOf(this.get(key));
	}

	public int getInt(String key) {
		return Integer.valueOf(this.getString(key));
	}

	public boolean getBoolean(String key) {
		return Boolean.valueOf(this.getString(key));
	}

	public double getDouble(String key) {
		return Double.valueOf(this.getString(key));
	}

	public float getFloat(String key) {
		return Float.valueOf(getString(key));
	}

	public long getLong(String key) {
		return Long.valueOf(getString(key));
	}

	public Date getDate(String key) {
		return new Date(getString(key));
	}

	public char getChar(String key) {
		// Takes the first character after trimming, so " x " gives 'x'.
		return this.getString(key).trim().toCharArray()[0];
	}

	public byte[] getBlob(String key) {
		return this.getString(key).getBytes();
	}

	public short getShort(String key) {
		return Short.valueOf(this.getString(key));
	}

	public boolean hasValue(Object object) {
		if (object != null) {
			return true;
		}
		return false;
	}
}
