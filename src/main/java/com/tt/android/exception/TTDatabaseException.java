/*
 * Checked exception for database failures, carrying either no message or a caller-supplied detail
 * message.
 */
package com.tt.android.exception;

/**
 * 描述:数据库异常
 */
public class TTDatabaseException extends Exception{


	private static final long serialVersionUID = 1425489361962018655L;
	
	public TTDatabaseException(){
		
	}
	
	 public TTDatabaseException(String detailMessage) {
		 super(detailMessage);
	 }
	
}
