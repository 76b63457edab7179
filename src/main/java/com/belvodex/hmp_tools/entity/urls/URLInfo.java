/*
 * Stores the NetWorkURL endpoint settings in a preferences store named URLInfo and shares them
 * app-wide through a single lazily created instance. Each overridden setter writes the value to
 * preferences first and then to the inherited field. Each overridden getter returns the field,
 * reading preferences only when the field is blank and caching what it reads there. The flag and
 * netWorkType accessors are not overridden, so those two values live in memory only.
 */
package com.belvodex.hmp_tools.entity.urls;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.PrefrenceUtil;

public class URLInfo extends NetWorkURL {

	private SharedPreferences preferences;
	private Context context;
	private static URLInfo urlInfo;
	private URLInfo(Context ctx){
		context = ctx ;
		preferences = PrefrenceUtil.getPrefrence(context, "URLInfo");
	}
	/**
	 * Synchronized so that two threads cannot create separate instances. The Context from the
	 * first call is kept for the life of the singleton, and contexts passed on later calls are
	 * ignored.
	 */
	public static synchronized URLInfo getInstance(Context ctx){
		if(urlInfo == null){
			urlInfo = new URLInfo(ctx) ;
		}
		return urlInfo ;
	}
	@Override
	public void setConnectorURL(String url){
		PrefrenceUtil.putExtra(preferences, "connectorURL", url);
		connectorURL = url ;
	}
	@Override
	public String getConnectorURL() {
		if(BaseStringUtil.isBlank(connectorURL)){
		    connectorURL = PrefrenceUtil.getSpString(preferences, "connectorURL");
		}
		return connectorURL;
	}
	@Override
	public void setPicURL(String url){
		PrefrenceUtil.putExtra(preferences, "picURL", url);
		picURL = url ;
	}
	@Override
	public String getPicURL() {
		if(BaseStringUtil.isBlank(picURL)){
			picURL = PrefrenceUtil.getSpString(preferences, "picURL");
		}
		return picURL;
	}

	@Override
	public void setIMDomain(String imDomain){
		// The IM domain is stored under the key pushDomain and the IM host under pushHost, not
		// under their field names.
		PrefrenceUtil.putExtra(preferences, "pushDomain", imDomain);
		this.imDomain = imDomain;
	}
	@Override
	public String getIMDomain(){
		if(BaseStringUtil.isBlank(imDomain)){
			imDomain = PrefrenceUtil.getSpString(preferences, "pushDomain");
		}
		return imDomain;
	}
	@Override
	public void setIMHost(String imHost) {
		PrefrenceUtil.putExtra(preferences, "pushHost", imHost);
		this.imHost = imHost;
	}

	@Override
	public String getIMHost() {
		if(BaseStringUtil.isBlank(imHost)){
			imHost = PrefrenceUtil.getSpString(preferences, "pushHost");
		}
		return imHost;
	}

	@Override
	public void setIMPort(int imPort) {
		PrefrenceUtil.putExtra(preferences, "imPort", imPort+"");
		this.imPort = imPort;
	}

	@Override
	public int getIMPort() {
		// Here 0 also means unset, so while the port is 0 every call reads the stored string again
		// and parses it.
		if(imPort == 0) {
			imPort = Integer.parseInt(PrefrenceUtil.getSpString(preferences, "imPort"));
		}
		return imPort;
	}
	@Override
	public void setVersionType(String versionType){
		PrefrenceUtil.putExtra(preferences, "versionType", versionType);
		this.versionType = versionType;
	}

	@Override
	public String getVersionType() {
		if (BaseStringUtil.isBlank(versionType)) {
			versionType = PrefrenceUtil.getSpString(preferences, "versionType");
		}
		return versionType;
	}

}
