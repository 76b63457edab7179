package com.belvodex.hlmip.core.systemmgr.vo;

import com.belvodex.hlmip.core.util.HLmipException;
import com.belvodex.hmp_core.util.HeliExceptionDes;

import java.io.Serializable;

public class HlmipURL implements Serializable
{
	
	private String 	method="";//服务地址确认
	private String 	token="";//用户验证
	/**
	 * The connection classes compare this value with Config.GET and Config.POST.
	 */
	private int     requestType=1;//Post/GEt
	private String  url="";
	/**
	 * "http" maps to BaseHttpHelper in ConnecitonFactory. Only the five-argument constructor
	 * changes it.
	 */
	private String  connectionType="http";
	

	
	public String getConnectionType() {
		return connectionType;
	}
	/**
	 * type is stored as given and is not checked against Config.GET or Config.POST.
	 */
	public HlmipURL(String url,int type)throws HLmipException
	{
		this.url=url.trim();
		requestType=type;
		checkURL(this.url.trim());
	}
	
	public HlmipURL(String url, String token, int type)throws HLmipException 
	{
		this(url,type);
		this.token=token;
		
	}
	/**
	 * Keeps the connection type "http".
	 */
	public HlmipURL(String url, String token, String method, int type)throws HLmipException 
	{
		this(url,token, type);
		this.method=method;
	}
	public HlmipURL(String url, String token, String method, int type,String connectionType)
	throws HLmipException 
	{
		this(url,token, type);
		this.connectionType=connectionType;
		this.method=method;
	}
	private void checkURL(String url)throws HLmipException 
	{
		if(url==null)
		{
			throw new HLmipException(HeliExceptionDes.E_103);
		}
		
		int httpIndex= url.indexOf("http://");
		int httpsIndex= url.indexOf("https://");
		if(httpIndex!=0 && httpsIndex!=0)
		{
			throw new HLmipException(HeliExceptionDes.E_104);
		}
	}
	public void setMethod(String method)
	{
		this.method=method;
	}
	public String getUrl() 
	{
		String realUrl=this.url+method;
		// printed before the token is appended so the token stays out of the output
		System.out.println("<<<<<<>>>>>>>>:"+realUrl);
		if(token!=null&&!"".equalsIgnoreCase(token)){realUrl= realUrl+"?"+"token="+token;}
		return realUrl;
	}
	
	public int getRequestType() {
		return requestType;
	}
}
