/*
 * Sends requests for one HlmipURL through a BaseHttpConnection and picks GET or POST from the
 * URL's request type. Map parameters become a query string for GET and are handed to post as a map
 * for POST. A String body is accepted only for POST. Each response is trimmed, and a request type
 * that is neither GET nor POST returns an empty string.
 */
package com.belvodex.hlmip.core.connection.imp;

import com.belvodex.hlmip.core.connection.IConnection;
import com.belvodex.hlmip.core.systemmgr.vo.HlmipURL;
import com.belvodex.hlmip.core.util.BaseHttpConnection;
import com.belvodex.hlmip.core.util.Config;
import com.belvodex.hlmip.core.util.HLmipException;

import android.net.Uri;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class BaseHttpHelper implements IConnection {
	private BaseHttpConnection baseHttpConnection = new BaseHttpConnection();
	private HlmipURL hlmipURL;
  
  public BaseHttpHelper(HlmipURL url)
  {
  	this.hlmipURL=url;
  }
  private String commonGet(Map<String,Object> map,int timeOut)
	{
		// getParam returns only the query part, starting with "?", "&" or nothing, so it is
		// appended directly after the full URL.
		return baseHttpConnection.get(hlmipURL.getUrl()+getParam(map),timeOut).trim();
	}
  private String commonPost(String content,int timeOut)
  {
  	return baseHttpConnection.post(this.hlmipURL.getUrl(),content,timeOut).trim();
  }
  private String commonPost(Map<String,Object> map,int timeOut){ 	  
  	return baseHttpConnection.post(hlmipURL.getUrl(),map,timeOut).trim();
  }
   
  private String getParam(Map<String,Object> map)
	{
     String param="";
     if(this.checkURL(hlmipURL.getUrl()))
     param="";
     else
     param="?";
     
  	 if(map!=null)
  	 {
  		Iterator<Entry<String, Object>> entryIt=map.entrySet().iterator();
  		while(entryIt.hasNext())
  		{
  			Entry<String, Object> entry=entryIt.next();
  			// Keys and values must not be null, because toString is called on both. Pairs follow
  			// the map's iteration order.
  			param=checkParam(param,entry.getKey().toString(),entry.getValue().toString());
  		}
  		return param;
  	 }
  	 return param;
	}
  private boolean checkURL(String url)
  {
  	int index=url.indexOf("?");
  	return index>=0;
  }
	/**
	 * Adds "&" before every pair except the first one after a "?" that getParam added, so a URL
	 * that already has a query (the token) is extended: "?k=v", or "?token=t&k=v". Values are
	 * URL-encoded (UTF-8).
	 */
	private static String checkParam(String param, String key, String value)
	{
		String separator="";
		if(!"?".equals(param)){
			separator="&";	
		}
		param+=separator+key+"="+Uri.encode(value);
		return param;
	}
	
	public void setURL(HlmipURL hlmipURL) {
		this.hlmipURL = hlmipURL;
	}
	public String commonRequest(String data) throws Exception
	{
		return commonRequest(data,0);
	}

	/**
	 * Timeout 0 is passed through unchanged; its meaning is decided by BaseHttpConnection.
	 */
	public String commonRequest(Map<String, Object> map) {
		return commonRequest(map,0);
	}
	// request type 1 is GET, 0 is POST
	public String commonRequest(Map<String, Object> map, int timeOut) 
	{
		if(hlmipURL.getRequestType()==Config.GET)
		{
			return commonGet(map,timeOut);
		}
		else if(hlmipURL.getRequestType()==Config.POST)
		{
			return commonPost(map,timeOut);
		}
		return "";
	}
	public String commonRequest(String data, int timeOut) throws Exception {
       if(hlmipURL.getRequestType()==Config.GET)
       {
      	 // A raw String has no place in a GET query, so this overload throws HLmipException for
      	 // GET URLs.
      	 throw new HLmipException("get 请求不支持此方法");
       }
       else if(hlmipURL.getRequestType()==Config.POST)
       {
      	 return commonPost(data,timeOut);
       }
		return "";
	}
	
	
}
