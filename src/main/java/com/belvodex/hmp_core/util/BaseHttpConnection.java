/*
 * Sends HTTP GET and POST requests through Apache HttpClient and returns the response body as a
 * string. Every public method builds its request with settingPost or settingGet, which first
 * remove empty or "null" query parameters through disposeURL. The request then goes to getResult,
 * which makes a new client per call, applies the timeout rule and reads the body. POST bodies are
 * JSON text sent as UTF-8. Failures are printed instead of thrown, and the caller gets an empty
 * string.
 */
package com.belvodex.hmp_core.util;

import android.util.Log;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BaseHttpConnection {
	public String post(String url,Map<String, Object> MapParms,int waitingTime){
		// The map is turned into JSON text by org.json before it becomes the request body.
		JSONObject jsonObj = new JSONObject(MapParms);
		String params = jsonObj.toString();
		Log.i("TT", "(String url, Map<String, Object> MapParms,int waitingTime)");
		HttpPost httpPost = settingPost(url, params);
		return getResult(httpPost,waitingTime);
	}
	
	public String post(String url,String inputParams,int waitingTime){
		Log.i("TT", "post(String url, String inputParams,int waitingTime)");
		HttpPost httpPost = settingPost(url, inputParams);
		return getResult(httpPost,waitingTime);
	}
	
    public String get(String url,int waitingTime){
        HttpGet httpGet = settingGet(url);
        return getResult(httpGet,waitingTime);
    }

    /**
     * The value 1000 is positive, so getResult sets only a 1000 ms connection timeout and leaves
     * the read timeout unset.
     */
    public String timeOutGet(String url){
        HttpGet httpGet = settingGet(url);
        return getResult(httpGet,1000);
    }
    
	/**
	 * 设置所需请求参数
	 * @return HttpPost
	 */
	private HttpPost settingPost(String url,String inputParams){
		try {
			url = disposeURL(url);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("content-type", "application/json");
			httpPost.setEntity(new StringEntity(inputParams, HTTP.UTF_8));
			return httpPost;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private HttpGet settingGet(String url) {
		url = disposeURL(url);
		HttpGet httpGet = new HttpGet(url);
		httpGet.setHeader("content-type", "application/json");
		return httpGet;
	}
	
	/**
	 * 获取请求的结果
	 * @param httpReq
	 * @param waitingTime
	 * @return
	 */
	private String getResult(HttpUriRequest httpReq,int waitingTime){
		String retSrc = "";
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			// A positive waitingTime sets only the connection timeout, in milliseconds. Zero or a
			// negative value applies both Config timeouts: 3000 ms to connect and 3000 ms to read.
			if(waitingTime>0)client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, waitingTime);
			else {
				client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Config.CONNECT_TIMEOUT);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Config.SOCKET_TIMEOUT);
			}
			HttpResponse response = client.execute(httpReq);
			// Only a 200 status reads the body. Any other status, and any exception, leaves retSrc
			// as the empty string.
			if(response.getStatusLine().getStatusCode()== HttpStatus.SC_OK){
				retSrc = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retSrc;
	}

    // 去掉查询串中值为空或为 "null" 的参数
    private String disposeURL(String url) {
        // The ? is escaped because split takes a regex. Example: a?x=1&y=&z=null&w=2 becomes
        // a?x=1&w=2. A URL with no query comes back with a ? appended.
        String []parts = url.split("\\?");
        String result = "";
        if(parts.length>1){
            String query =  parts[1];
            String []pairs = query.split("&");
            for(int i = 0 ; i<pairs.length;i++){
            	String pair = pairs[i];
            	String connector = i==0?"":"&";
            	pair = disposeParam(pair);
            	if(!"".equals(pair)){
					result = result+connector+pair;
				}
            }
        }
		return parts[0]+"?"+result;
    }

	private String disposeParam(String param) {
		String result = "";
		try{
			String []array = param.split("=");
			// String.split drops trailing empty strings, so y= gives a single element and is
			// dropped as having no value; z=null is dropped by the literal "null" check.
			if(array.length>1&&!"".equals(array[1])&&!"null".equals(array[1])) {
				result = array[0]+"="+array[1];
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
}
