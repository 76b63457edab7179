/*
 * Calls a named service with string parameters and returns its reply.
 */
package com.belvodex.hmp_007.service;

import java.util.HashMap;

/**
 * HTTP通讯接口
 */
public interface IHttpService {
    public abstract String CallServer(String servicename, HashMap<String, String> params);
}
