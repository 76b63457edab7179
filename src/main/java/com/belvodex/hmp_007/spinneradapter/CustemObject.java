/*
 * Holds one string, empty by default, and returns it from toString.
 */
package com.belvodex.hmp_007.spinneradapter;

public class CustemObject {

	public String data="";
	
	@Override
	public String toString() {
		return data;
	}
}
