/*
 * Sends JSON requests over HTTP and returns the response body as a string. The two post overloads
 * and the two GET methods build a request with settingPost or settingGet. Each then hands that
 * request to getResult, which runs it on a new client. Callers never see an exception or a status
 * code: a 200 response gives its body, and any other status or a failure gives an empty string.
 */
package com.belvodex.hlmip.core.util;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BaseHttpConnection {

	/**
	 * Serializes the map with org.json's JSONObject map constructor, so the values go through that
	 * library's conversion rather than JsonUtil's.
	 */
	public String post(String url, Map<String, Object> data, int timeout){
		
    	JSONObject jdata = new JSONObject(data);
    	String postData = jdata.toString();

		return getResult(settingPost(url, postData), timeout);
	}
	
	/**
	 * Sends the string exactly as given, so the caller must pass text that is already JSON.
	 */
	public String post(String url, String jdata, int timeout){
		return getResult(settingPost(url, jdata), timeout);
	}
	
	public String get(String url, int timeout){
		return getResult(settingGet(url), timeout);
	}
	
	/**
	 * Same as get with a fixed 1000 ms connection timeout.
	 */
	public String timeOutGet(String url){
		return getResult(settingGet(url), 1000);
	}
	
	/**
	 * Marks the body as JSON and encodes it as UTF-8. If building the request throws, it returns
	 * null instead of a request.
	 */
	private HttpPost settingPost(String url,String params){
		HttpPost httpPost = null;
		try{
			httpPost = new HttpPost(url);
			httpPost.setHeader("content-type", "application/json");
			httpPost.setEntity(new StringEntity(params,"UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return httpPost;
	}
	
	/**
	 * Sets the same JSON content-type header as POST even though a GET carries no body.
	 */
	private HttpGet settingGet(String url){
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("content-type", "application/json");
		return httpGet;
	}
	
	/**
	 * Builds a new DefaultHttpClient on every call, so no connection or client state is shared
	 * between requests. The result starts as an empty string and is replaced only by the body of a
	 * 200 response.
	 */
	private String getResult(HttpUriRequest httpUriRequest, int timeout){
		String strResult = "";
		
		try{
			HttpClient httpClient = new DefaultHttpClient();
			// 仅在超时大于0时设置连接超时
			if (timeout > 0) {
				// The value is in milliseconds and limits only how long connecting may take, not
				// how long the client waits for response data.
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
			}

			HttpResponse httpResponse = httpClient.execute(httpUriRequest);
			// Any status other than 200, such as 201 or 404, leaves the result empty and the
			// response body unread.
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		}catch(Exception e){
			e.printStackTrace();		
		}

		return strResult;
	}

}
