/*
 * Turns lists, arrays, maps, strings and plain objects into JSON text by walking them recursively
 * into one buffer per call. It also wraps org.json parsing and key lookup, so bad input gives an
 * empty object or an empty string instead of an exception. toJson picks one branch by the runtime
 * type of its argument. It writes each element or entry with a trailing comma, trims the last
 * comma and then closes the bracket. Nested lists, arrays and maps recurse into toJson, strings
 * pass through escape, and anything else is written in its string form.
 */
package com.belvodex.hmp_core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * 将传递的参数拼为json字符串
     *
     * @param args
     * @return String
     */
    public static String toJson(Object args) {
        // Builds JSON by hand from lists, arrays, maps, strings and plain objects. String values
        // are escaped and put between quotes. Numbers and booleans are written with toString.
        // Only the first matching branch writes; null is written as null.
        StringBuffer stringBuffer = new StringBuffer();
        // The List test comes before the array and map tests, so a value that is a List is always
        // written as a JSON array.
        if (args instanceof java.util.List) {
            stringBuffer.append("[");
            for (Object item : (List<? extends Object>) args) {
                if (item instanceof java.util.List<?>) {
                    stringBuffer.append(JsonUtil.toJson(item));
                    stringBuffer.append(",");
                } else if (item instanceof Object[]) {
                    stringBuffer.append(JsonUtil.toJson(item));
                    stringBuffer.append(",");
                } else if (item instanceof Map<?, ?>) {
                    stringBuffer.append(JsonUtil.toJson(item));
                    stringBuffer.append(",");
                } else if (item instanceof String) {
                    stringBuffer.append("\"");
                    stringBuffer.append(escape((String) item));
                    stringBuffer.append("\"");
                    stringBuffer.append(",");
                } else {
                    // An element of a plain object type is written with toString here, not field
                    // by field as a top-level argument would be; a null element becomes null.
                    stringBuffer.append(item);
                    stringBuffer.append(",");
                }
            }
            // Removes only the comma left after the last element. Example: a list of 1 and "a"
            // builds [1,"a", and becomes [1,"a"]. An empty list ends on [ and gives [].
            if (stringBuffer.charAt(stringBuffer.length() - 1) == ',') stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            stringBuffer.append("]");
        }
        else if (args instanceof Object[]) {
            stringBuffer.append("[");
            // Elements are handled in index order by the same rules as the list branch, so a
            // change to one branch usually needs the same change in the other.
            for (Object item : (Object[]) args) {
                if (item instanceof java.util.List<?>) {
                    stringBuffer.append(JsonUtil.toJson(item));
                    stringBuffer.append(",");
                } else if (item instanceof Object[]) {
                    stringBuffer.append(JsonUtil.toJson(item));
                    stringBuffer.append(",");
                } else if (item instanceof Map<?, ?>) {
                    stringBuffer.append(JsonUtil.toJson(item));
                    stringBuffer.append(",");
                } else if (item instanceof String) {
                    stringBuffer.append("\"");
                    stringBuffer.append(escape((String) item));
                    stringBuffer.append("\"");
                    stringBuffer.append(",");
                } else {
                    stringBuffer.append(item);
                    stringBuffer.append(",");
                }
            }
            // Example: new Object[]{true, null} builds [true,null, and is trimmed to [true,null].
            if (stringBuffer.charAt(stringBuffer.length() - 1) == ',') stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            stringBuffer.append("]");
        }
        else if (args instanceof java.util.Map<?, ?>) {
            stringBuffer.append("{");
            Map<?, ?> map = (Map<?, ?>) args;
            // Entries follow the order of the map's keySet, so a HashMap gives no fixed key order.
            // Each key is written in its string form between quotes.
            for (Object key : map.keySet()) {
                Object value = map.get(key);
                if (value instanceof java.util.List<?>) {
                    stringBuffer.append("\"");
                    stringBuffer.append(key);
                    stringBuffer.append("\"");
                    stringBuffer.append(":");
                    stringBuffer.append(JsonUtil.toJson(value));
                    stringBuffer.append(",");
                } else if (value instanceof Object[]) {
                    stringBuffer.append("\"");
                    stringBuffer.append(key);
                    stringBuffer.append("\"");
                    stringBuffer.append(":");
                    stringBuffer.append(JsonUtil.toJson(value));
                    stringBuffer.append(",");
                } else if (value instanceof Map<?, ?>) {
                    stringBuffer.append("\"");
                    stringBuffer.append(key);
                    stringBuffer.append("\"");
                    stringBuffer.append(":");
                    stringBuffer.append(JsonUtil.toJson(value));
                    stringBuffer.append(",");
                } else if (value instanceof String) {
                    stringBuffer.append("\"");
                    stringBuffer.append(key);
                    stringBuffer.append("\"");
                    stringBuffer.append(":");
                    stringBuffer.append("\"");
                    stringBuffer.append(escape((String) value));
                    stringBuffer.append("\"");
                    stringBuffer.append(",");
                } else {
                    stringBuffer.append("\"");
                    stringBuffer.append(key);
                    stringBuffer.append("\"");
                    stringBuffer.append(":");
                    // A null value lands here and is written as null. A plain object value is
                    // written in its string form, because only a top-level argument or an
                    // Object-typed field gets the field-by-field branch.
                    stringBuffer.append(value);
                    stringBuffer.append(",");
                }
            }
            // Example: a map of n to 1 and s to "x" gives {"n":1,"s":"x"} in keySet order; an
            // empty map gives {}.
            if (stringBuffer.charAt(stringBuffer.length() - 1) == ',') stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            stringBuffer.append("}");
        }
        else if (args instanceof String) {
            // A bare string becomes a quoted, escaped JSON string; for example, a"b is written as
            // "a\"b".
            stringBuffer.append("\"");
            stringBuffer.append(escape((String) args));
            stringBuffer.append("\"");
        }
        // Any other non-null argument is written field by field. Only non-static fields declared
        // on the argument's own class are written; inherited fields are skipped.
        else if (args instanceof java.lang.Object) {
            stringBuffer.append("{");
            // getDeclaredFields returns fields in no guaranteed order, so key order in the output
            // can differ between runtimes.
            Field f[] = args.getClass().getDeclaredFields();
            for (int i = 0; i < f.length; i++) {
                if (Modifier.isStatic(f[i].getModifiers())) continue;
                // Needed so that get can read private fields; without it get throws
                // IllegalAccessException for them.
                f[i].setAccessible(true);
                Class<?> t = f[i].getType();
                try {
                    // Types are matched by exact class. A field declared as ArrayList, HashMap or
                    // any other concrete type falls to the last branch and is written with its
                    // string form.
                    if (List.class.equals(t)) {
                        stringBuffer.append("\"");
                        stringBuffer.append(f[i].getName());
                        stringBuffer.append("\"");
                        stringBuffer.append(":");
                        stringBuffer.append(JsonUtil.toJson(f[i].get(args)));
                        stringBuffer.append(",");
                    } else if (Map.class.equals(t)) {
                        stringBuffer.append("\"");
                        stringBuffer.append(f[i].getName());
                        stringBuffer.append("\"");
                        stringBuffer.append(":");
                        stringBuffer.append(JsonUtil.toJson(f[i].get(args)));
                        stringBuffer.append(",");
                    } else if (Object.class.equals(t)) {
                        stringBuffer.append("\"");
                        stringBuffer.append(f[i].getName());
                        stringBuffer.append("\"");
                        stringBuffer.append(":");
                        stringBuffer.append(JsonUtil.toJson(f[i].get(args)));
                        stringBuffer.append(",");
                    } else if (String.class.equals(t)) {
                        stringBuffer.append("\"");
                        stringBuffer.append(f[i].getName());
                        stringBuffer.append("\"");
                        stringBuffer.append(":");
                        stringBuffer.append("\"");
                        stringBuffer.append(escape((String) f[i].get(args)));
                        stringBuffer.append("\"");
                        stringBuffer.append(",");
                    } else {
                        stringBuffer.append("\"");
                        stringBuffer.append(f[i].getName());
                        stringBuffer.append("\"");
                        stringBuffer.append(":");
                        stringBuffer.append(f[i].get(args));
                        stringBuffer.append(",");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When no instance field was written, the last character is the brace, nothing is
            // trimmed and the result is {}.
            if (stringBuffer.charAt(stringBuffer.length() - 1) == ',') stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            stringBuffer.append("}");
        }
        else {
            // Reached only when args is null, since every non-null value is an instance of Object.
            stringBuffer.append("null");
        }
        return stringBuffer.toString();
    }

    /**
     * Escapes quotes, backslashes and control characters by JSON's rules, without the surrounding
     * quotes; null gives "null".
     */
    private static String escape(String value) {
        // Example: for a"b, quote returns "a\"b" with surrounding quotes, and substring drops the
        // first and last characters to leave a\"b.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * 生成json对象
     * 主要是消除异常
     *
     * @param jsonString
     * @return JSONObject
     */
    public static JSONObject createJSONObject(String jsonString) {
        JSONObject jsonObject;
        try {
            // Malformed text, or JSON that is not an object such as an array, throws JSONException
            // and yields an empty JSONObject. Callers therefore cannot tell bad input from an
            // empty object.
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * 获取json对象的特定字段
     *
     * @param jsonObject
     * @param key
     * @return String
     */
    public static String getStringValue(JSONObject jsonObject, String key) {
        String result = "";
        try {
            // A missing key throws JSONException, which is caught, so the result stays the empty
            // string. A null jsonObject is not caught here and raises NullPointerException.
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


}
