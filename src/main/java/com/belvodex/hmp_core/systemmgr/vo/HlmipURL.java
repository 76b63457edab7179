package com.belvodex.hmp_core.systemmgr.vo;

import com.belvodex.hmp_core.util.HLmipException;
import com.belvodex.hmp_core.util.HeliExceptionDes;

import java.io.Serializable;

public class HlmipURL implements Serializable {
	private String url = "";
	private String token = "";
	private String method = "";
	private String connectionType = "http";
	/**
	 * Defaults to 1, the same value as Config.GET.
	 */
	private int requestType = 1;	//请求类型
	
	public String getConnectionType() {
		return connectionType;
	}

	public HlmipURL(String url,int requestType) throws HLmipException{
		this.url = url.trim();
		this.requestType = requestType;
		checkURL(url.trim());
	}

	public HlmipURL(String url,String token,int requestType) throws HLmipException{
		this(url,requestType);
		this.token = token;
	}

	public HlmipURL(String url,String token,String connectionType,int requestType) throws HLmipException{
		this(url,token,requestType);
		this.connectionType = connectionType;
	}
	/**
	 * Its third argument is a String meaning method, while in the four-argument constructor the
	 * third String means connection type, so swapped arguments still compile.
	 */
	public HlmipURL(String url,String token,String method,int requestType,String connectionType) throws HLmipException{
		this(url,token,requestType);
		this.connectionType = connectionType;
		this.method = method;
	}
	private void checkURL(String url) throws HLmipException{
		if(url==null){
			throw new HLmipException(HeliExceptionDes.E_103);
		}
		int httpIndex = url.indexOf("http://");
		int httpsIndex = url.indexOf("https://");
		if(httpIndex!=0&&httpsIndex!=0){
			throw new HLmipException(HeliExceptionDes.E_104);
		}
	}
	public void setMethod(String method) {
		this.method = method;
	}

	public String getUrl() {
		// Example: an address ending in api/, method Login and token t1 give
		// ...api/Login?token=t1; a null or empty token adds no query.
		String realUrl = url +method;
		if(token!=null&&!"".equalsIgnoreCase(token)){
			realUrl+="?token="+token;
		}
		// printed without the token, so the token stays out of the output
		System.out.println("<<<<<<>>>>>>>>:"+url+method);
		return realUrl;
	}
	public int getRequestType() {
		return requestType;
	}

}
