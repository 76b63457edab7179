/*
 * Checked exception built like the event variant: its message wraps the given annotation name in
 * fixed text.
 */
package com.tt.android.exception;

/**
 * 描述:注解找不到异常
 */
public class TTInjectNotFoundException extends Exception{

	public TTInjectNotFoundException(){
		super();
	}
	
	public TTInjectNotFoundException(String annotationName){
		super("注解"+annotationName+"没有找到");
	}
	
	private static final long serialVersionUID = 1425489361962018655L;


}
