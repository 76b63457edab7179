/*
 * Checked exception with a message and an optional cause; HlmipURL throws it for bad addresses.
 */
package com.belvodex.hmp_core.util;

public class HLmipException extends Exception {
	public HLmipException(){
		super();
	}
	public HLmipException(String mes){
		super(mes);
	}
	public HLmipException(String mes,Throwable e){
		super(mes,e);
	}
}
