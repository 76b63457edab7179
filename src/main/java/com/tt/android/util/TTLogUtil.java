/*
 * Thin wrappers over android.util.Log that write every message under the single tag "TT". Each
 * level (e, w, i, v, d) has two overloads: a String one that passes the text straight through, and
 * an Exception one that logs only the exception's message, or a fixed text when the exception is
 * null. Every call is gated on DEBUG_MODE, and the class keeps no state beyond its two constants.
 */
package com.tt.android.util;

import android.util.Log;

public class TTLogUtil {
	public static final String TAG="TT";
	/**
	 * Compile-time constant checked first in every method; set to false, every call logs nothing.
	 */
	public static final boolean DEBUG_MODE=true;
	
	
	//错误信息
	public static void e(String msg){
		if(DEBUG_MODE){
			Log.e(TAG, msg);
		}
	}
	
	//异常的错误信息
	public static void e(Exception e) {
		if(DEBUG_MODE){
			if(e != null){
			// Log.e is given e.getMessage(), which may be null and is then written as "null"; no
			// stack trace is written, only the message.
			Log.e(TAG, String.valueOf(e.getMessage()));	
			}
			else{
				Log.e(TAG, "异常为null");
			}
		}
	}
	
	//告警信息
	public static void w(String msg){
		if(DEBUG_MODE){
			Log.w(TAG, msg);
		}
	}
	
	
	public static void w(Exception e){
		if(DEBUG_MODE){
			if(e != null){
			Log.w(TAG, String.valueOf(e.getMessage()));	
			}
			else{
				Log.w(TAG, "异常为null");
			}
		}
	}
	
	//主要信息
	public static void i(String msg){
		if(DEBUG_MODE){
			Log.i(TAG, msg);
		}
	}
	
	public static void i(Exception e){
		if(DEBUG_MODE){
			if(e != null){
				Log.i(TAG, String.valueOf(e.getMessage()));	
			}else{
				Log.i(TAG, "异常为null");
			}
		}
	}
	
	//冗余信息
	public static void v(String msg){
		if(DEBUG_MODE){
			Log.v(TAG, msg);
		}
	}
	
	
	public static void v(Exception e){
		if(DEBUG_MODE){
			if(e != null){
				Log.v(TAG, String.valueOf(e.getMessage()));	
			}else{
				Log.v(TAG, "异常为null");
			}
		}
	}
	
	//调试类信息
	public static void d(String msg){
		if(DEBUG_MODE){
			Log.d(TAG, msg);
		}
	}
	
	public static void d(Exception e){
		if(DEBUG_MODE){
			if(e != null){
				Log.d(TAG, String.valueOf(e.getMessage()));	
			}else{
				Log.d(TAG, "异常为null");
			}
		}
	}
	
	
}
