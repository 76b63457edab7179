/*
 * Wraps an org.json object and reads fields with fallbacks instead of exceptions. A missing or
 * unreadable key gives an empty string, 0.0 or null, depending on the getter. Text that fails to
 * parse becomes an empty object. The static checks test text with Gson's parser.
 */
package com.belvodex.hmp_007.util;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	
	private JSONObject jsonobject;
	public JsonHelper(String jsonstr){
		try {
			jsonobject=new JSONObject(jsonstr);
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed input reads as an object with no keys.
			jsonobject=new JSONObject();
		}
	}
	
								
	/**
	 * The object must not be null, because every getter calls it directly.
	 */
	public JsonHelper(JSONObject jsonobject) {
			this.jsonobject=jsonobject;
	}


	public String getValue(String key){
		String value = null;
		try {
			if(jsonobject.has(key)){
				value = jsonobject.getString(key);
				value = StringUtil.isNotBlank(value) ? value : "";
			}else {
				Log.e(">>>", "没有自段:"+key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null from a missing key or a failed read, and any value StringUtil.isNotBlank rejects,
		// all return "".
		return StringUtil.isNotBlank(value) ? value : "";
	}

	public double getDoubleValue(String key) {
		double value=0.00;
		try {
			// A missing key or a non-numeric value throws here and is caught, so 0.0 is returned;
			// a numeric string such as "3.5" gives 3.5.
			value = jsonobject.getDouble(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	public JSONArray getJSONArray(String key) {
		JSONArray value = null;
		try {
			if(jsonobject.has(key)){
				value = jsonobject.getJSONArray(key);
			}else {
				Log.e(">>>", "没有自段:"+key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null when the key is missing or does not hold an array, so callers must check.
		return value;
	}
	public static boolean isBadJson(String json) {
	     return !isGoodJson(json);
	}

	public static boolean isGoodJson(String json) {
	     // Null and empty text count as bad without parsing.
	     if(json == null || json.length() == 0) {
	         return false;
	    }
	     try {
	         new JsonParser().parse(json);
	         return true;
	     } catch(JsonParseException e) {
	         return false;
	     }
	}
}
