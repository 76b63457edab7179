/*
 * Sends requests through BaseHttpConnection to the address held in hlmipURL and picks GET or POST
 * from its request type. Map parameters become a query string for GET or the POST parameters,
 * while a raw string body is only accepted for POST. Every reply is trimmed, and a request type
 * that is neither GET nor POST yields an empty string without sending. setURL changes the target
 * for all later calls on the same instance.
 */
package com.belvodex.hmp_core.connection.imp;

import com.belvodex.hmp_core.connection.IConnection;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_core.util.BaseHttpConnection;
import com.belvodex.hmp_core.util.Config;
import com.belvodex.hmp_core.util.HLmipException;

import android.net.Uri;

import java.util.Iterator;
import java.util.Map;

public class BaseHttpHelper implements IConnection {
	private HlmipURL hlmipURL;

	private BaseHttpConnection baseHttpConnection = new BaseHttpConnection();

	public BaseHttpHelper(HlmipURL hlmipURL) {
		this.hlmipURL = hlmipURL;
	}

	private String commonGet(Map<String, Object> params,int timeout) {
		return baseHttpConnection.get(
				hlmipURL.getUrl() + getParam(params),timeout).trim();
	}

	private String commonPost(Map<String, Object> params,int timeout) {
		return baseHttpConnection.post(hlmipURL.getUrl(), params,timeout).trim();
	}

	private String commonPost(String content,int timeout) {
		return baseHttpConnection.post(hlmipURL.getUrl(), content,timeout).trim();
	}

	/**
	 * 获取 请求参数
	 */
	private String getParam(Map<String, Object> parameters) {
		String param = "?";
		if (checkURL(hlmipURL.getUrl())) {
			param = "&";
		}
		if (parameters != null) {
			Iterator<?> iter = parameters.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				Object val = entry.getValue();
				param += checkParam(key.toString(), val.toString());
			}
		}
		return param;
	}

	/**
	 * 检查URL中是否含有问号
	 */
	private boolean checkURL(String URL) {
		return URL.indexOf("?") < 0 ? false : true;
	}

	/**
	 * 加入各个参数，空值不加入
	 */
	private static String checkParam(String key, String value) {
		// Returns an empty string for null or empty values so they add nothing to the query; other
		// values are URL-encoded (UTF-8).
		value = (value == null || "".equals(value)) ? "" : key + "=" + Uri.encode(value)
				+ "&";
		return value;
	}

	@Override
	public void setURL(HlmipURL url) {
		this.hlmipURL = url;
	}

	@Override
	public String commonRequest(String httpContent) throws Exception {
		return commonRequest(httpContent,0);
	}

	@Override
	public String commonRequest(Map<String, Object> paramsContent) {
		return commonRequest(paramsContent,0);
	}

	@Override
	public String commonRequest(Map<String, Object> paramsContent, int timeout) {
		// 1 = GET, 0 = POST
		if (hlmipURL.getRequestType() == Config.GET) {
			return commonGet(paramsContent,timeout);
		} else if (hlmipURL.getRequestType() == Config.POST) {
			return commonPost(paramsContent,timeout);
		}
		return "";
	}

	@Override
	public String commonRequest(String httpContent, int timeout)
			throws Exception {
		if (hlmipURL.getRequestType() == Config.GET) {
			// A GET has no body to carry the raw string, so this raises HLmipException instead of
			// sending anything.
			throw new HLmipException("get 请求不支持此方法");
		} else if (hlmipURL.getRequestType() == Config.POST) {
			return commonPost(httpContent,timeout);
		}
		return "";
	}
}
