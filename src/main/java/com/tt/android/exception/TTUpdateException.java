/*
 * Checked exception for upgrade failures, holding an optional caller-supplied message.
 */
package com.tt.android.exception;

/**
 * 描述:升级异常
 */
public class TTUpdateException extends Exception{

	public TTUpdateException(){
		super();
	}
	
	public TTUpdateException(String message){
		super(message);
	}
	
	private static final long serialVersionUID = 1425489361962018655L;


}
