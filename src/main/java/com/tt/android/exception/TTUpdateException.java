package com.tt.android.exception;

/**
 * 描述:升级异常
 */
public class TTUpdateException extends Exception{

	public TTUpdateException(){
		super();
	}
	
	public TTUpdateException(String str){
		// The text is passed through unchanged as the message.
		super(str);
	}
	
	private static final long serialVersionUID = 1425489361962018655L;


}
