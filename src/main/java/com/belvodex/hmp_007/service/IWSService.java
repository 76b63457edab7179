/*
 * Calls a method of a named web service, returning the reply text.
 */
package com.belvodex.hmp_007.service;

import java.util.HashMap;

/**
 * WebService调用接口
 */
public interface IWSService {
	
	public abstract String CallServer(String servicename,String methodName, HashMap<String, String> params);
}
