/*
 * Reflection helpers that print checked exceptions and return null instead of throwing them.
 * forName loads a class by name, and getConstructor finds a public constructor. getClassArray
 * allocates an array for parameter types, and invokeMethod calls a Method. Callers test the result
 * for null. getConstructor is an instance method, unlike the others.
 */
package com.belvodex.hmp_tools.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClassUtils {


    public static Class<?> forName(String clazzStr) {

        // A null or blank name skips the lookup and returns null.
        if (BaseStringUtil.isBlank(clazzStr)) {
            return null;
        }

        try {
            return Class.forName(clazzStr);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Constructor<?> getConstructor(Class<?> clazz,
                                         Class<?>... parameterTypes) {
        Constructor<?> constructor = null;
        if (clazz == null) {
            return constructor;
        }

        try {
            if (parameterTypes.length > 0) {
                constructor = clazz.getConstructor(parameterTypes);
            } else {
                // Class.getConstructor finds public constructors only. When none matches, the
                // trace is printed and null is returned.
                constructor = clazz.getConstructor();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return constructor;
    }

    public static Class<?>[] getClassArray(int size) {
        // Every slot starts as null, for the caller to fill.
        return new Class[size];
    }

    /**
     * For a static method, receiver may be null; a failed invocation returns null just like a void
     * method does.
     */
    public static Object invokeMethod(Method method, Object receiver,
                                      Object... args) {
        Object o = null;

        try {
            if (args.length > 0) {
                // Only the two checked exceptions are caught, so an IllegalArgumentException from
                // wrong argument types still reaches the caller.
                o = method.invoke(receiver, args);
            } else {
                o = method.invoke(receiver);
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return o;
    }
}
