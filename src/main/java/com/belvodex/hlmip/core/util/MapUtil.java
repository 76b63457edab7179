/*
 * Copies an object's fields into a map keyed by field name, using reflection. Fields declared on
 * the object's own class are copied first. Fields declared on its direct superclass are copied
 * next, so on a clash of names the superclass value replaces the subclass value. Fields declared
 * higher up the class chain are not read, and static fields are included alongside instance
 * fields.
 */
package com.belvodex.hlmip.core.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 将Bean实体映射为Map
 *
 */
public class MapUtil {
	public static Map<String, Object> ConvertObjToMap(Object obj){  
        Map<String, Object> reMap = new HashMap<String, Object>();  
        // A null object gives null, not an empty map.
        if (obj == null)  
            return null;  
        Field[] fields = null;  
        Field[] fieldsSuper = null;  
        Class<?> classObj = obj.getClass();  
        Class<?> classSuperObj = obj.getClass().getSuperclass();
        // 获取对象对应类中的所有属性域  
        fields = classObj.getDeclaredFields();  
        fieldsSuper = classSuperObj.getDeclaredFields();
        // 循环对所有属性域进行操作，获取key、value值 并放入到集合中  
        try {  
            for ( int i = 0 ; i < fields.length ; i++){  
                // setAccessible lets private fields be read as well.
                Field f = obj.getClass().getDeclaredField(fields[i].getName());  
                f.setAccessible( true );  
                Object o = f.get(obj);  
                reMap.put(fields[i].getName(), o);  
            }  
            // Only one level of superclass is read. For example, with C extends B extends A, the
            // fields of C and B are copied but the fields of A are not.
            for ( int i = 0 ; i < fieldsSuper.length ; i++){  
                Field f = classSuperObj.getDeclaredField(fieldsSuper[i].getName());  
                f.setAccessible( true );  
                Object o = f.get(obj);  
                reMap.put(fieldsSuper[i].getName(), o);  
            } 
            
        } catch (Exception e){  
            // A failure ends both loops, so the map keeps only the entries added before the
            // failing field.
            e.printStackTrace();  
        }  
        return reMap;  
    }  

}
