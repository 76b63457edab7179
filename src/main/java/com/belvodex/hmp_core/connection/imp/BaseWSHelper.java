package com.belvodex.hmp_core.connection.imp;

import com.belvodex.hmp_core.connection.IConnection;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;

import java.util.Map;

/**
 * Web service connection selected by the factory for type "ws"; every request returns null and
 * setURL ignores the new URL.
 */
public class BaseWSHelper implements IConnection {
	private HlmipURL hlmipURL;
	public BaseWSHelper(HlmipURL hlmipURL){
		this.hlmipURL=hlmipURL;
	}
	@Override
	public void setURL(HlmipURL url) {
	}

	@Override
	public String commonRequest(String httpContent) throws Exception {
		return null;
	}

	@Override
	public String commonRequest(Map<String, Object> paramsContent) {
		return null;
	}

	@Override
	public String commonRequest(Map<String, Object> paramsContent, int timeout) {
		return null;
	}

	@Override
	public String commonRequest(String httpContent, int timeout)
			throws Exception {
		return null;
	}

}
