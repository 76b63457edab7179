/*
 * Placeholder IConnection for the "ws" connection type. It stores the URL, but every commonRequest
 * overload returns null without sending anything, and setURL ignores its argument. Callers that
 * get this type from ConnecitonFactory therefore receive null replies.
 */
package com.belvodex.hlmip.core.connection.imp;

import com.belvodex.hlmip.core.connection.IConnection;
import com.belvodex.hlmip.core.systemmgr.vo.HlmipURL;

import java.util.Map;

public class BaseWSHelper implements IConnection {
  
	private HlmipURL hlmipURL;
  public BaseWSHelper(HlmipURL url)
  {
  	this.hlmipURL=url;
  }
	public String commonRequest(String data) throws Exception {		
		return null;
	}

	public String commonRequest(String data, int timeOut) throws Exception {
		
		return null;
	}

	public String commonRequest(Map<String, Object> map) {
		
		return null;
	}

	public String commonRequest(Map<String, Object> map, int timeOut) 
	{
		return null;
	}

	public void setURL(HlmipURL url) {
		
	}
	
}
