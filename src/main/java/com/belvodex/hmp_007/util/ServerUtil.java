/*
 * Declares an empty utility class with no fields or methods.
 */
package com.belvodex.hmp_007.util;

public class ServerUtil {
	
}
