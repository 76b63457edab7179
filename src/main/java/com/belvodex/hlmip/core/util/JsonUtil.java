/*
 * Turns lists, arrays, maps, strings and ordinary objects into JSON text by recursion, and offers
 * helpers for reading JSON with org.json. toJson checks the type of its argument and writes it.
 * Nested lists, arrays and maps are passed back into toJson, and each string goes through escape.
 * createJSONObject and getStringValue catch JSONException and return an empty object or an empty
 * string in its place.
 */
package com.belvodex.hlmip.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil{
	
	/**
	 * Builds JSON by hand. Strings are escaped and quoted; only the first matching branch writes,
	 * and null is written as null.
	 */
	public static String toJson(Object o) {
		StringBuffer sb = new StringBuffer();
		if (o instanceof List<?>) {
			sb.append("[");
			// Each element is written and then followed by a comma; the final comma is removed
			// after the loop.
			for (Object item : (List<?>) o) {
				if (item instanceof List<?>) {
					sb.append(toJson(item));
					sb.append(",");
				} else if (item instanceof Object[]) {
					sb.append(toJson(item));
					sb.append(",");
				} else if (item instanceof Map<?, ?>) {
					sb.append(toJson(item));
					sb.append(",");
				} else if (item instanceof String) {
					sb.append("\"");
					sb.append(escape((String) item));
					sb.append("\"");
					sb.append(",");
				} else {
					// Numbers, booleans and null come out as bare JSON, for example 5, true and
					// null. Any other object, such as a bean, is written with its toString and is
					// not walked field by field.
					sb.append(item);
					sb.append(",");
				}
			}
			// Drops the trailing comma; an empty list has none.
			if (sb.charAt(sb.length() - 1) == ',') sb.deleteCharAt(sb.length() - 1);
			sb.append("]");
		}
		else if (o instanceof Object[]) {
			sb.append("[");
			for (Object item : (Object[]) o) {
				if (item instanceof List<?>) {
					sb.append(toJson(item));
					sb.append(",");
				} else if (item instanceof Object[]) {
					sb.append(toJson(item));
					sb.append(",");
				} else if (item instanceof Map<?, ?>) {
					sb.append(toJson(item));
					sb.append(",");
				} else if (item instanceof String) {
					sb.append("\"");
					sb.append(escape((String) item));
					sb.append("\"");
					sb.append(",");
				} else {
					sb.append(item);
					sb.append(",");
				}
			}
			if (sb.charAt(sb.length() - 1) == ',') sb.deleteCharAt(sb.length() - 1);
			sb.append("]");
		}
		else if (o instanceof Map<?, ?>) {
			// Entries are written in the map's own iteration order, so a HashMap gives no fixed
			// key order.
			sb.append("{");
			Map<?, ?> map = (Map<?, ?>) o;
			Set<?> set = map.keySet();
			for (Object key : set) {
				Object object = map.get(key);
				if (object instanceof List<?>) {
					sb.append("\"");
					// Keys are written with toString and are not escaped, so a key containing a
					// quote produces invalid JSON.
					sb.append(key);
					sb.append("\"");
					sb.append(":");
					sb.append(toJson(object));
					sb.append(",");
				} else if (object instanceof Object[]) {
					sb.append("\"");
					sb.append(key);
					sb.append("\"");
					sb.append(":");
					sb.append(toJson(object));
					sb.append(",");
				} else if (object instanceof Map<?, ?>) {
					sb.append("\"");
					sb.append(key);
					sb.append("\"");
					sb.append(":");
					sb.append(toJson(object));
					sb.append(",");
				} else if (object instanceof String) {
					sb.append("\"");
					sb.append(key);
					sb.append("\"");
					sb.append(":");
					sb.append("\"");
					sb.append(escape((String) object));
					sb.append("\"");
					sb.append(",");
				} else {
					sb.append("\"");
					sb.append(key);
					sb.append("\"");
					sb.append(":");
					// For example, the entry age=30 becomes "age":30.
					sb.append(object);
					sb.append(",");
				}
			}
			if (sb.charAt(sb.length() - 1) == ',') sb.deleteCharAt(sb.length() - 1);
			sb.append("}");
		}
		else if (o instanceof String) {
			sb.append("\"");
			sb.append(escape((String) o));
			sb.append("\"");
		}
		// Any other non-null object is written field by field.
		else if (o instanceof Object) {
			sb.append("{");
			Class<?> cl = o.getClass();
			Field[] field = cl.getDeclaredFields();
			// A class whose fields are all static produces "{}", because only the opening brace
			// has been written before the comma check.
			for (int i = 0; i < field.length; i++) {
				// Reads private fields too. Only non-static fields declared on the class itself are
				// included, not inherited ones.
				if (Modifier.isStatic(field[i].getModifiers())) continue;
				field[i].setAccessible(true);
				Class<?> type = field[i].getType();
				try {
					// Matches only fields whose declared type is exactly List, Map or Object. A
					// field declared as ArrayList or HashMap falls into the last branch and is
					// written with toString.
					if (List.class.equals(type)) {
						sb.append("\"");
						sb.append(field[i].getName());
						sb.append("\"");
						sb.append(":");
						sb.append(toJson(field[i].get(o)));
						sb.append(",");
					} else if (Map.class.equals(type)) {
						sb.append("\"");
						sb.append(field[i].getName());
						sb.append("\"");
						sb.append(":");
						sb.append(toJson(field[i].get(o)));
						sb.append(",");
	
					} else if (Object.class.equals(type)) {
						sb.append("\"");
						sb.append(field[i].getName());
						sb.append("\"");
						sb.append(":");
						sb.append(toJson(field[i].get(o)));
						sb.append(",");
					} else if (String.class.equals(type)) {
						sb.append("\"");
						sb.append(field[i].getName());
						sb.append("\"");
						sb.append(":");
						sb.append("\"");
						// A null String field becomes the quoted text "null", not a JSON null,
						// because escape returns the word null.
						sb.append(escape((String) field[i].get(o)));
						sb.append("\"");
						sb.append(",");
					}else {
						sb.append("\"");
						sb.append(field[i].getName());
						sb.append("\"");
						sb.append(":");
						// Primitive fields are boxed by Field.get, so an int 7 is written as 7 and
						// a char as the bare character.
						sb.append(field[i].get(o));
						sb.append(",");
					}
				} catch (Exception e) {
					// A field that fails to read is skipped after the stack trace is printed. The
					// fields before and after it are still written.
					e.printStackTrace();
				}
			}
			if (sb.charAt(sb.length() - 1) == ',') sb.deleteCharAt(sb.length() - 1);
			sb.append("}");
		}
		else {
			// Only a null argument reaches this branch, because every non-null value is an
			// instance of Object.
			sb.append("null");
		}
		return sb.toString();
	}

	/**
	 * Escapes quotes, backslashes and control characters by JSON's rules, without the surrounding
	 * quotes; null gives "null".
	 */
	private static String escape(String value) {
		// JSONObject.quote adds the surrounding quotes and escapes the contents. Taking the
		// substring from 1 to length minus 1 removes only those two outer quotes.
		String quoted = JSONObject.quote(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}
	
	/** 
	 * 创建JSONObject,可防止json对象为null等情况下的异常 
	 * @param jsonString 待解析的json对象。 
	 * @return JSONObject：成功为正常对象，失败为空对象. 
	 * 
	 */  
	public static JSONObject createJSONObject(String jsonString) {   
		// The empty object is kept when parsing fails, so the caller always gets a JSONObject it
		// can query.
		JSONObject json = new JSONObject();  

		try {  
		    json = new JSONObject(jsonString);     
		} catch (JSONException e) {  
	    	}    
		
		return json;   
	} 

	/** 
	 * 获取JSONObject中指定键的字符串值
	 * @param jsonObject 待读取的json对象。 
	 * @param key 键名。 
	 * @return 成功为对应的字符串，失败为空字符串. 
	 * 
	 */  
	public static String getStringValue(JSONObject jsonObject,String key ) {   
		String result = "";  

		try {  
			// org.json throws JSONException when the key is missing, and this method then returns
			// "".
			result = jsonObject.getString(key);    
		} catch (JSONException e) {  
		e.printStackTrace();
	    	}    
		
		return result;   
	} 

}
