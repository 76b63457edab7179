/*
 * Wraps org.json access in calls that do not throw: the instance methods read the JSONObject held
 * in the field set by a constructor, and the static ones take an object, string or array directly.
 * Each JSONException is caught and replaced by a fallback such as "", 0.0, null or an empty array.
 * isGoodJson checks validity with Gson's parser instead.
 */
package com.belvodex.hmp_tools.util;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	/**
	 * May be null when the JSONObject constructor is given null; only the instance getValue checks
	 * for that.
	 */
	private JSONObject jsonobject;

	/**
	 * On malformed input jsonobject is an empty object, so every key reads as missing.
	 */
	public JsonHelper(String json) {
		try {
			jsonobject = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonobject = new JSONObject();
		}
	}

	public JsonHelper(JSONObject json) {
		jsonobject = json;
	}

	/**
	 * 获取自段值
	 */
	public String getValue(String key) {
		String result = "";
		try {
			if (null != jsonobject && jsonobject.has(key)) {
				// A blank value is also returned as "", so callers cannot tell a missing key from
				// a blank one.
				String value = jsonobject.getString(key);
				if (BaseStringUtil.isNotBlank(value))
					result = value;
			} else {
				// Logged only for a missing key, not for a blank value.
				android.util.Log.e(">>>", "没有自段:" + key);
			}
		} catch (JSONException e) {
		}
		return result;
	}

	public static String getValue(JSONObject json, String key) {
		String result = "";
		try {
			if (json.has(key)) {
				String value = json.getString(key);
				if (BaseStringUtil.isNotBlank(value))
					result = value;
			}
		} catch (JSONException e) {
		}
		return result;
	}

	public static void setStringValue(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
		}
	}

	/**
	 * 从String获取jsonobject
	 */
	public static JSONObject getJsonObject(String json) {
		// Returns null on malformed input, whereas the String constructor falls back to an empty
		// object.
		JSONObject result = null;
		try {
			result = new JSONObject(json);
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 从json中获取到key相对应的值
	 */
	public static String getValue(String json, String key) {
		String result = "";
		try {
			JSONObject jsonobject = new JSONObject(json);
			// There is no has() check here, so a missing key throws and "" is returned.
			result = jsonobject.getString(key);
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 从json数组内取出第pos个对象
	 */
	public static JSONObject getJsonObject(JSONArray json, int pos) {
		JSONObject jsonobject = null;
		try {
			// A null array gives an empty object, but a bad index or a non-object entry gives
			// null.
			if (json != null) {
				jsonobject = json.getJSONObject(pos);
			} else {
				jsonobject = new JSONObject();
			}
		} catch (JSONException e) {
		}
		return jsonobject;
	}

	public JSONArray getValues(String key) {
		JSONArray json = null;
		try {
			json = jsonobject.getJSONArray(key);
			// When the key is missing the exception skips this check, so null is returned; the
			// static overload checks after the catch and returns an empty array.
			if (null == json) {
				json = new JSONArray();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	public static JSONArray getValues(JSONObject json, String key) {
		JSONArray json_array = null;

		try {
			json_array = json.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (null == json_array) {
			json_array = new JSONArray();
		}

		return json_array;
	}

	public double getDoubleValue(String key) {
		double result = 0.0d;
		try {
			// A missing or non-numeric key yields 0.0, which looks the same as a real zero.
			result = jsonobject.getDouble(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public JSONArray getJsonArray(String key) {
		JSONArray array = null;
		try {
			array = jsonobject.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}

	public static JSONArray getJSONArray(String jsonstr) {
		JSONArray result = null;
		try {
			result = new JSONArray(jsonstr);
		} catch (JSONException e) {
		}
		if (null == result) {
			result = new JSONArray();
		}
		return result;
	}

	public static boolean isBadJson(String json) {
		return !isGoodJson(json);
	}

	public static boolean isGoodJson(String json) {
		android.util.Log.e("JsonHelper", "json-->" + json);
		if (BaseStringUtil.isBlank(json)) {
			return false;
		}
		try {
			JsonParser parser = new JsonParser();
			// Validity is judged by Gson, so text that passes, such as "[1]", can still fail new
			// JSONObject(json).
			parser.parse(json);
		} catch (JsonParseException e) {
			return false;
		}
		return true;
	}

	public static String getStringValue(JSONObject jsonObject, String key) {
		String result = "";
		try {
			// Unlike getValue, this returns a blank value as it is and prints the stack trace for
			// a missing key.
			result = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
