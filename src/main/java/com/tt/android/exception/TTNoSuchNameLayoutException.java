/*
 * Checked exception for a missing named layout, with an optional caller-supplied message passed
 * straight to Exception.
 */
package com.tt.android.exception;

/**
 * 描述:找不到对应名称的布局异常
 */
public class TTNoSuchNameLayoutException extends Exception{

	public TTNoSuchNameLayoutException(){
		super();
	}
	
	public TTNoSuchNameLayoutException(String message){
		super(message);
	}
	
	private static final long serialVersionUID = 1425489361962018655L;


}
