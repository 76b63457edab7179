/*
 * Sends blocking HTTP GET and POST requests with Apache HttpClient and returns the response body
 * as a string. Both methods go through request, which sets a JSON content-type header and runs the
 * call on a new DefaultHttpClient. Only status 200 yields the body. Any other status, or an I/O
 * error, yields "", which callers read as no answer.
 */
package com.belvodex.hmp_tools.util.uploadUtil;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
	
	public static String get(String url) {
		HttpUriRequest  httpRequest = new HttpGet(url);
		return request(httpRequest);
	}

	public static String uploadPost(String url,String json) {
		HttpPost httpPost = new HttpPost(url);
		try {
			// If building the entity fails, the error is printed and the POST is sent with no
			// body.
			httpPost.setEntity(new StringEntity(json));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return request(httpPost);
	}


	private static String request(HttpUriRequest httpRequest) {
		String result= "";
		// This header is set on GET requests too, even though they carry no body.
		httpRequest.setHeader("content-type", "application/json");
		try {
			// A new client is made for each call, and the call blocks the calling thread until the
			// response arrives.
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)   
            {   
				result = EntityUtils.toString(httpResponse.getEntity());
                Log.d("debug", "-->"+result);           
            }else{
            	Log.w("error","Error Response:" + httpResponse.getStatusLine().toString());
            }
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
