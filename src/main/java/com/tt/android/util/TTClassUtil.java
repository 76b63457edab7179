/*
 * Thin reflection helpers that look up classes and constructors, size Class arrays and invoke
 * methods, printing checked exceptions and returning null instead of throwing them.
 */
package com.tt.android.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection
 * @content Class获取、Method获取、Field获取反射进本操作，该工具类的功能只是用作获取Class和Method反射中对应的或者是对象，还是需要自己调用类中的方法完成实际的操作
 */
public class TTClassUtil {
	
	/**
	 * 由完整的类名通过反射获取一个Class对象
	 * @param fullClassName
	 */
	public static Class<?> forName(String fullClassName){
		// A null or empty name skips the lookup and yields null, the same result as a class that
		// cannot be found.
		if(TTStringUtil.isNullorEmpty(fullClassName)){
			return null;
		}else{
			try {
				return Class.forName(fullClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		}
	}
	
	/**
	 * 通过Class对象获取构造方法（无参数类型时获取不带参构造方法）
	 * @param cls
	 */
	public Constructor<?> getConstructor(Class<?> cls,Class<?> ...parameterTypes){
		if(cls == null){
			return null;
		}
		Constructor<?> constructor = null;
		try {
			// With no parameter types the no-argument constructor is requested; either way
			// getConstructor finds only public constructors.
			if(parameterTypes.length > 0){
				constructor = cls.getConstructor(parameterTypes);
			}else{
				constructor = cls.getConstructor();
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		}
		return constructor;
	}
	
	/**
	 * 获取指定长度的class数组
	 * @param size
	 */
	public static Class<?>[] getClassArray(int size){
		return new Class<?>[size];
	}
	
	/**
	 * 执行由反射获取得到的method
	 * @param method
	 * @param instance 执行的实例
	 * @param args 参数列表
	 */
	public static Object invokeMethod(Method method,Object instance,Object ...args){
		try {
			// A null result means either a failed invocation or a method that returned null or
			// void, and callers cannot tell these apart.
			if(args.length > 0){
				return method.invoke(instance, args);
			}else{
				return method.invoke(instance);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
