/*
 * Sends HTTP requests with Apache HttpClient and returns the response body as a string. CallServer
 * posts form-encoded pairs, post sends a JSON string body, and get issues a GET; post and get
 * build their clients through createHttpClientInstance with 90 second connect and read timeouts.
 * timeOutGet issues a GET with a 1 second connect timeout. Each method catches its exceptions and
 * returns whatever result held by then, which is an empty string if no body was read. The static
 * client field is written only by post.
 */
package com.belvodex.hmp_007.service.impl;

import android.util.Log;

import com.belvodex.hmp_007.service.IHttpService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * http访问
 */
public class HttpService implements IHttpService
{
	/**
	 * Used by get to log the requested URL.
	 */
	static String TAG="HttpTools";
	private final static String Encoding = "UTF-8";
	/**
	 * 超时90s
	 */
	private final static int TIMEOUT = 90000;
    /**
     * Replaced on every post call so that post's finally block can reach the client it just used;
     * get uses its own local client instead.
     */
    private static HttpClient client;

    //获取Message  post请求
    @Override
    public String CallServer(String url,
                             HashMap<String, String> params)
    {
        String result = "";
        try {
            HttpPost httppost  = new HttpPost(url);
            httppost.setHeader("ContentType","application/json");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // A null params map throws NullPointerException here, which the final catch swallows,
            // so the method returns "".
            for (Map.Entry<String, String> param : params.entrySet())
            {
                // A null key or value fails on toString with NullPointerException; it is caught
                // below, so no request is sent and "" is returned.
                nameValuePairs.add(new BasicNameValuePair(param.getKey().toString(), param.getValue().toString()));
            }
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            Log.e("请求的最后发送", "车号内容" + params.get("TB_GERNR"));
            Log.e("请求的最后发送", "整个list" + nameValuePairs);
            Log.e("发起的URl", "httpServiceurl内容" + url);

            // A fresh DefaultHttpClient with default parameters is used, so the 90 second TIMEOUT
            // from createHttpClientInstance does not apply to this call.
            HttpResponse response = new DefaultHttpClient().execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                // No charset is passed, so EntityUtils decodes with the charset the response
                // declares and otherwise falls back to ISO-8859-1, unlike post and get, which fall
                // back to UTF-8.
                result = EntityUtils.toString(response.getEntity());
            }
            else
            {
                String err = "Error Response:" + response.getStatusLine().toString();
                // A non-200 response still returns its body, so the caller gets the server's error
                // text rather than "".
                result = EntityUtils.toString(response.getEntity());
                Log.e("error:",  "error:"+err);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){e.printStackTrace();}
        Log.e("success:", result);
        // Trimming removes leading and trailing whitespace and line breaks from the body; if the
        // call failed, "" is returned.
        return result.trim();
    }



    /**
     * TIMEOUT (90000 ms) is applied to both the connection setup and the socket read. For example,
     * a server that accepts the connection but then sends nothing for more than 90 seconds makes
     * execute throw, and the caller's catch takes over.
     */
    private static HttpClient createHttpClientInstance() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
        return new DefaultHttpClient(httpParams);
    }

    /**
     * 封装HttpClient Post 方法
     *
     * @param url
     * @param body
     * @return
     */
    public String post(String url, String body) {
        String result = "";
        try {
        	client = createHttpClientInstance();
            HttpPost httpRequest = new HttpPost(url);
            httpRequest.setEntity(new StringEntity(body, Encoding));
            httpRequest.setHeader("Content-Type","application/json");
            HttpResponse response = client.execute(httpRequest);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                result = EntityUtils.toString(response.getEntity(),Encoding);
            }
            else
            {
                String err = "Error Response:" + response.getStatusLine().toString();
                result = EntityUtils.toString(response.getEntity());
                Log.e("error:",  "error:"+err);
            }
        }catch (Exception e)
        {
            // 忽略异常，返回当前结果
        }finally {
            // This closes only pooled connections whose keep-alive has expired; the client object
            // itself is not shut down.
            client.getConnectionManager().closeExpiredConnections();
        }

        Log.e(">>>",  "result:"+result);
        return result;
    }

    /**
     * 封装HttpClient Get 方法
     *
     * @param url
     * @return
     */
    public String get(String url) {
        // This local variable hides the static field, so get leaves the shared client untouched.
        HttpClient client = createHttpClientInstance();
        String result = "";
        try {
            Log.e(TAG,url);
            HttpGet httpRequest = new HttpGet(url);
            Log.e("@@@@@@@@@@","发起get请求11");
            HttpResponse response = client.execute(httpRequest);
            Log.e("@@@@@@@@@@","发起get请求22");
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                // A UTF-8 fallback is used when the response declares no charset.
                result = EntityUtils.toString(response.getEntity(),Encoding);
            }
            else
            {
                String err = "Error Response:" + response.getStatusLine().toString();
                result = EntityUtils.toString(response.getEntity());
                Log.e("error:",  "error:"+err);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }

        Log.e(">>>>",  "result:"+result);
        return result;
    }
	
	/**
	 * 获取api里面的数据
	 * api  uri地址
	 * @return
	 */
	public  String timeOutGet(String api) {
		System.out.println("---------------------------------------------------------------------------");
		System.out.println("-->httpGet");
		System.out.println("-->url:"+api);
		System.out.println("---------------------------------------------------------------------------");
		String json="";
		 try {  
	          
	            // A new client is built for each call, and only its connect timeout is changed;
	            // the socket read timeout keeps the library default.
	            HttpGet httpRequest = new HttpGet(api);  
	            httpRequest.setHeader("content-type", "application/json");  
	            Log.e("请求验证网络","操作步骤4");
	            DefaultHttpClient client=new DefaultHttpClient();
	            //连接等待时间1s
	            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 1000);
	            HttpResponse httpResponse =client.execute(httpRequest);   
	            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
	            {  
	                json = EntityUtils.toString(httpResponse.getEntity());  
	                Log.e("结果为空",api+"状态码为200");
	            }
	            else
	            {  
	                String err = "Error Response:" + httpResponse.getStatusLine().toString();  
	                // On a non-200 status the body is not read, so json stays "", unlike post and
	                // get, which return the error body.
	                Log.e("结果为空",api+"状态码不为200");
	            }  
	        }  
	        catch (Exception e) {  
	            e.printStackTrace();  
	        }
		 if(json!=null){
		 System.out.println("-->json:"+json.trim());
		 System.out.println("-----------------------------------------------------------------------------");
		 }else{Log.e("结果为空","为空");}
	       // The value is returned untrimmed even though the trimmed form is what gets printed
	       // above.
	       return json;  
	} 
}
