/*
 * Static helpers for null-or-empty checks, reading trimmed EditText content, regex splitting,
 * charset re-encoding, simple character tests and random UUIDs; none of them keep state.
 */
package com.belvodex.hmp_007.util;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class StringUtil {

	/**
	 * 空字符判断
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isBlank(String string) {
		// The literal text "null" also counts as blank, but whitespace does not, so " " is not
		// blank.
		return string == null || string.length() == 0 || "null".equals(string);
	}
	
	/**
	 * 非空字符判断
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isNotBlank(String string) {
		return !isBlank(string);
	}

	/**
	 * 空字符判断
	 * 
	 * @param view
	 * @return
	 */
	public static boolean isBlank(EditText view) {
		// Unlike the String overload, this trims, so a field holding only spaces is blank.
		return view == null || view.getText().toString().trim().length() == 0;
	}

	/**
	 * 字符获得
	 * 
	 * @param view
	 * @return
	 */
	public static String GetString(EditText view) {
		return view.getText().toString().trim();
	}
	
	/**
	 * 扩展字符获得,如果为null返回空
	 * 
	 * @param view
	 * @return
	 */
	public static String GetStringExt(EditText view) {
		
		if(view.getText().toString()==null)
		{
			return "";
		}
		return view.getText().toString().trim();
	}

	public static String GetString(double value) {
		try {
			// Uses the Double.toString form: 3 gives "3.0" and 1.0E7 gives "1.0E7".
			return value + "";
		} catch (Exception ex) {
			return "";
		}
	}
	/**
	 * 字符获得null将返回空
	 * 
	 * @param value
	 * @return
	 */
	public static String GetString(String value) {
		// Also maps the text "null" to an empty string.
		if (isBlank(value)) {
			return "";
		}
		return value;
	}

	public static String GetString(Context context, int stringId) {
		return context.getString(stringId);
	}

	public static String RemoveEndChar(String value) {
		// value needs at least one character; "" throws StringIndexOutOfBoundsException.
		return value.substring(0, value.length() - 1);
	}

	public static String GetSplitedLastElement(String str, String key) {
		// key is a regular expression, and trailing empty parts are dropped, so "a,b," split on
		// "," gives "b". When no parts remain, the index error is caught and "" is returned.
		String[] values = str.split(key);
		String ele = "";
		try {
			ele = values[values.length - 1];
		} catch (Exception e) {
		}
		return ele;
	}
	
	/**
	 *  判断空字符串
	 * @param value
	 * @return
	 */
	public static boolean isEmpty(String value) {
		// Unlike isBlank, the text "null" is not empty here.
		if (value == null || value.length() == 0) 
		{
			return true;
		} else 
		{
			return false;
		}
	}
	 /**
	  * 判断不是空字符串
	  * @param value
	  * @return
	  */
	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}
	/**
	 *  字符集转换：用默认字符编码取字节，再按指定字符集生成字符串
	 * @param str
	 * @param charset
	 * @return
	 */
	public static String changeCharset(String str, String charset) {
		// Bytes come from the platform default charset, UTF-8 on Android, so "中" becomes three
		// bytes and then three characters when charset is ISO-8859-1. Null input or an unsupported
		// charset returns null.
		if (str != null) {
		     byte[] bs=null;
			// 用默认字符编码解码字符串。
			 bs = str.getBytes();
			// 用新的字符编码生成字符串
			 try {
				return new String(bs, charset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 *  字符集转换：按fromCharset取字节，再按toCharset生成字符串
	 * @param str
	 * @param fromCharset
	 * @param toCharset
	 * @return
	 */
	public static String changeCharset(String str, String fromCharset, String toCharset) {
		if (str != null) {
		     byte[] bs=null;
			// 用指定字符编码解码字符串。
			try {
				bs = str.getBytes(fromCharset);
				return new String(bs, toCharset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 判断是否是中文字符
	 * @return
	 */
	public static boolean isChineseCharacter(String string) {
		// 将字符串转换成字符数组
		  char[] charArray = string.toCharArray();
		  // 检查每个字符，遇到U+FFFD或U+FFFF时返回false
		  for (int i = 0; i < charArray.length; i++) {
		   // Every other character passes, so "abc" and "" both return true; a null string throws.
		   if ((charArray[i] < 0x0000 || charArray[i] >= 0xfffd)
		     && (charArray[i] <= 0xfffd || charArray[i] >= 0xffff)) {
			   Log.e("String util", "charArray"+charArray[i]);
		    return false;
		   }
		  }
		
		return true;
	}
	/**
	 * 判断是否是其他字符
	 * @return
	 */
	public static boolean isSpecialCharacter(String str) {
	  if (str.contains("???")){
	      return true;
	  }else {
	      return false;
	  }

	}
	
	public static String getUUID()
	{
		UUID uuid = UUID.randomUUID();
		String s = uuid.toString();
		Log.e("debug", "----->UUID"+uuid);
		return s;
	}
}
