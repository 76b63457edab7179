/*
 * Reads values from a raw Map, parsing numbers from the text form of the stored value. A blank
 * key, or one missing from the map, gives 0, 0.0 or null.
 */
package com.belvodex.hmp_tools.util;

import java.util.Map;

public class CollenctionUtil {

    public static int getIntValue(Map map, String key) {
        if (BaseStringUtil.isNotBlank(key) && map.containsKey(key)) {
            // A present key mapped to null parses "null" and throws NumberFormatException.
            return Integer.parseInt("" + map.get(key));
        }
        return 0;
    }

    public static Object getObject(Map map, String key) {
        if (BaseStringUtil.isNotBlank(key) && map.containsKey(key)) {
            return map.get(key);
        }
        return null;
    }

    public static Double getDouble(Map map, String key) {
        if (BaseStringUtil.isNotBlank(key) && map.containsKey(key)) {
            return Double.parseDouble("" + map.get(key));
        }
        return 0.0;
    }
}
