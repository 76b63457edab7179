package com.belvodex.hlmip.core.util;

/**
 * Checked exception for this library; the two-argument form keeps the underlying cause.
 */
public class HLmipException extends Exception {

	public HLmipException() {
		super();
	}

	public HLmipException(String message, Throwable cause) {
		super(message, cause);
	}

	public HLmipException(String message) {
		super(message);
	}
	
}
