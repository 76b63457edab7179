/*
 * Copies an object's fields into a map keyed by field name. It walks the superclass chain first to
 * collect inherited fields, then reads the object's own class.
 */
package com.belvodex.hmp_core.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MapUtil{
    public static Map<String, Object> ConvertObjToMap(Object obj){
        Map<String, Object> reMap = new HashMap<String, Object>();
        if (obj == null){
            return null;
        }
        Field[] fields = null;
        Class<?> clazz = obj.getClass();
        Class<?> superClass = obj.getClass().getSuperclass();
        try {
            while (superClass != null ){
                fields = superClass.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    Field f = superClass.getDeclaredField(fields[i].getName());
                    f.setAccessible(true);
                    Object o = f.get(obj);
                    // Static fields are included too. Own-class fields are put last, so one with
                    // the same name as an inherited field overwrites that entry.
                    reMap.put(fields[i].getName(), o);
                }
                superClass = superClass.getSuperclass();
            }
            fields = clazz.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = obj.getClass().getDeclaredField(fields[i].getName());
                f.setAccessible(true);
                Object o = f.get(obj);
                reMap.put(fields[i].getName(), o);
            }
        }
        catch (Exception e){
            // Any reflection failure stops the copy, and the partly filled map is still returned.
            e.printStackTrace();
        }

        return reMap;
    }
}
