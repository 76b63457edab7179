/*
 * Wraps one shared OkHttp client to send the GET and POST requests that a TTHttpRequest describes,
 * either blocking or queued. POSTs are dispatched on the request's type to a form, multipart file,
 * JSON or byte builder. Queued calls report through TTRequestCallBack: successCallBack and
 * failedCallBack post each outcome to a Handler on the main looper, so callbacks run on the UI
 * thread. The client and the handler are created once in the constructor and shared by every
 * request made through the singleton.
 */
package com.tt.android.http;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * TT  http 请求 基础业务逻辑类
 */
public class TTHttpCall  {

   /**
    * Content type for JSON bodies; its charset makes OkHttp encode the string as UTF-8.
    */
   public static final MediaType T_JSON = MediaType.parse("application/json; charset=utf-8");
   /**
    * Generic binary type used for every uploaded file part, whatever the file holds.
    */
   public static final MediaType T_FILE = MediaType.parse("application/octet-stream");
   /**
    * Shared client with a 10-second connect timeout and a 15-second write timeout. No read timeout
    * is set here, so OkHttp's default applies.
    */
   private OkHttpClient client;
   /**
    * Bound to the main looper so that results reach callbacks on the UI thread.
    */
   private Handler okHttpHandler;
   /**
    * volatile lets the double-checked lock in getInstance publish a fully built instance to other
    * threads.
    */
   private volatile static TTHttpCall instance;
 
   /**
     * 初始化TTHttpCall
     * @param context
     */
   public TTHttpCall(Context context) {
    	client=new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build();
      // The handler takes its looper from the context, so it targets the main thread even when the
      // constructor runs on another thread.
      okHttpHandler = new Handler(context.getMainLooper());
   }
    /**
     * 单例模式
     * 
     * @param context
     * @return
     */
    public static TTHttpCall getInstance(Context context) {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (TTHttpCall.class) {
                if (instance == null) {
                    // The application context is stored rather than the caller's, so the singleton
                    // does not hold on to an activity. Later calls ignore their context argument.
                    instance = new TTHttpCall(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    /**
     * get异步
     * 
     * @param tTHttpRequest
     *            请求参数
     * @param callback
     *            回调
     * @throws IOException
     */
	public <T> Call doGetAsyn(TTHttpRequest tTHttpRequest, final TTRequestCallBack<T> callback) throws IOException {
		 // Only the URL is used; param_string is not added for GET, so any query parameters must
		 // already be in the URL.
		 final Request request = new Request.Builder().url(tTHttpRequest.getUrl()).build();
        Call call = client.newCall(request);
        // enqueue runs the request on OkHttp's dispatcher threads, and the Call is returned at
        // once so the caller can cancel it.
        call.enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				// Network errors, timeouts and cancellation all arrive here and are reported with
				// the same fixed message.
				failedCallBack("访问失败", callback);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				// Any status outside 200-299 is reported as a server error and the body is
				// closed unread.
				if (response.isSuccessful())
				{
					// The body is read here on the dispatcher thread; only the finished string is
					// handed to the main thread.
					String result = response.body().string();
					// The value is always a String at runtime, so callers should declare T as
					// String.
					successCallBack((T) result, callback);
				} else
				{
					response.close();
					failedCallBack("服务器错误", callback);
				}
			}
		});
        return call;
	}
    /**
     * get同步
     * 
     * @param tTHttpRequest
     *            请求参数
     * @throws IOException 
     */
    public String doGet(TTHttpRequest tTHttpRequest) throws IOException {
          final Request request = new Request.Builder().url(tTHttpRequest.getUrl()).build();
          Call call = client.newCall(request);
          // execute blocks the calling thread, so this must not run on the main thread, where
          // Android rejects network access.
          Response response =call.execute();
		// Unlike the queued path, the status is not checked, so the body of a non-2xx response is
		// returned as the result.
		return response.body().string();
           
    }
    
   /**
    * The null check lets callers that need no result pass a null callback.
    */
   private <T> void successCallBack(final T result,final TTRequestCallBack<T> callback) {
		okHttpHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (callback != null)
				{
					callback.onReqSuccess(result);
				}
			}
		});
	}

	/**
	 * Same main-thread hop as successCallBack, but it carries only a message string; neither the
	 * IOException nor the status code is passed on.
	 */
	private <T> void failedCallBack(final String errorMsg,final TTRequestCallBack<T> callback) {
		okHttpHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (callback != null)
				{
					callback.onReqFailed(errorMsg);
				}
			}
		});
	}
	 /**
     * post异步，按请求类型分发
     * 
     * @param tTHttpRequest
     *            请求参数
     * @param callback
     *            回调
     * @throws IOException 
     */
    public <T> Call doPostAsyn(TTHttpRequest tTHttpRequest,final TTRequestCallBack<T> callback) throws IOException {
    	// The Call stays null when the type matches none of the four constants, so callers must
    	// handle a null return.
    	Call call=null;
    	// Example: a request built with getInstance(TTHttpRequest.TYPE_JSON) has ntype 3 and goes
    	// to doPostJsonAsyn.
    	switch (tTHttpRequest.getNtype()) {
		case TTHttpRequest.TYPE_BYTE:
			call=doPostByteAsyn(tTHttpRequest,callback);
			break;
		case TTHttpRequest.TYPE_FILE:
			call=doPostFileAsyn(tTHttpRequest,callback);
			break;
		case TTHttpRequest.TYPE_JSON:
			call=doPostJsonAsyn(tTHttpRequest,callback);
			break;
		case TTHttpRequest.TYPE_STRING:
			call=doPostMapAsyn(tTHttpRequest,callback);
			break;
		default:
			break;
		}
    return call;
    }
    /**
     * post同步，按请求类型分发
     * 
     * @param tTHttpRequest
     *            请求参数
     * @throws IOException 
     */
 public String doPostAsyn(TTHttpRequest tTHttpRequest) throws IOException {
    	// For an unknown type, the empty string is returned and no request is sent.
    	String result="";
    	switch (tTHttpRequest.getNtype()) {
		case TTHttpRequest.TYPE_BYTE:
			result=doPostByte(tTHttpRequest);
			break;
		case TTHttpRequest.TYPE_FILE:
			result=doPostFile(tTHttpRequest);
			break;
		case TTHttpRequest.TYPE_JSON:
			result=doPostJson(tTHttpRequest);
			break;
		case TTHttpRequest.TYPE_STRING:
			result=doPostMap(tTHttpRequest);
			break;
		default:
			break;
		}
    return result;
    }
   /**
    * post异步 字符串
    * 
    * @param tTHttpRequest
    *            请求参数
    * @param callback
    *            回调
    * @throws IOException 
    */
   	private <T> Call doPostMapAsyn(TTHttpRequest tTHttpRequest, final TTRequestCallBack<T> callback) throws IOException {
          // Builds a form-urlencoded body in which each map entry becomes one field; an empty map
          // gives an empty body.
          FormBody.Builder builder = new FormBody.Builder();
      	// param_string must be set before this call, because the loop reads it directly.
      	Map<String, String> param_string = tTHttpRequest.getParam_string();
      	Iterator<String> iterator = param_string.keySet().iterator();
      	while (iterator.hasNext()) {
      		String key = iterator.next();
      		// String.valueOf turns a null value into the text "null" instead of failing.
      		builder.add(key, String.valueOf(param_string.get(key)));
      	}
         final Request request = new Request.Builder().url(tTHttpRequest.getUrl()).post(builder.build()).build();
          Call call =client.newCall(request);
          call.enqueue(new Callback() {
              @Override
              public void onFailure(Call call, IOException e) {
                  // Only this path prints the stack trace; the caller still sees just the fixed
                  // message.
                  e.printStackTrace();
                  failedCallBack("访问失败", callback);
                 
              }
              @Override
              public void onResponse(Call call, Response response) throws IOException{
                  if(response.isSuccessful()){
                     String result = response.body().string();
                     successCallBack((T)result, callback);
                  }else{
                     response.close();
                     failedCallBack("服务器错误", callback);
                  }
              }
          });
        return call;
      }
   	/**
     * post 字符串
     * 
     * @param tTHttpRequest
     *            请求参数
     * @throws IOException 
     */
    private String doPostMap(TTHttpRequest tTHttpRequest) throws IOException {
    	
         FormBody.Builder builder = new FormBody.Builder();
     	Map<String, String> param_string = tTHttpRequest.getParam_string();
     	Iterator<String> iterator = param_string.keySet().iterator();
     	while (iterator.hasNext()) {
     		String key = iterator.next();
     		builder.add(key, String.valueOf(param_string.get(key)));
     	}
        final Request request = new Request.Builder().url(tTHttpRequest.getUrl()).post(builder.build()).build();
         Call call =client.newCall(request);
         Response response =call.execute();
       return response.body().string();
     
     }
	 /**
      * post异步 上传文件
      * 
      * @param tTHttpRequest
      *            请求参数
      * @param callback
      *            回调
      * @throws IOException 
      */
 	private <T> Call doPostFileAsyn(TTHttpRequest tTHttpRequest, final TTRequestCallBack<T> callback) throws IOException {
 		// param_file must be set before this call; each entry becomes one multipart part.
 		Map<String, File> param_file= tTHttpRequest.getParam_file();
	   	Iterator<String> iterator = param_file.keySet().iterator();
	   	MultipartBody.Builder builder = new MultipartBody.Builder();
	   	while (iterator.hasNext()) {
	   		String key = iterator.next();
	   		// The map key serves as both the field name and the filename sent, so the file's own
	   		// name is not transmitted. Example: key "avatar" yields a part named avatar with
	   		// filename avatar. The file is read when the request is written, so it must still
	   		// exist then.
	   		builder.addFormDataPart(key, key,RequestBody.create(T_FILE,param_file.get(key)));
	   	}
	   	// FORM makes the body multipart/form-data instead of the builder's default
	   	// multipart/mixed.
	   	RequestBody body = builder.setType(MultipartBody.FORM).build();
	      final Request request = new Request.Builder().url(tTHttpRequest.getUrl()).post(body).build();
	       Call call =client.newCall(request);
	       call.enqueue(new Callback() {
	           @Override
	           public void onFailure(Call call, IOException e) {
	        	   failedCallBack("访问失败", callback);
	           }
	           @Override
	           public void onResponse(Call call, Response response) throws IOException{
	               if(response.isSuccessful()){
	                  String result = response.body().string();
	                  successCallBack((T)result, callback);
	               }else{
	                  response.close();
	                  failedCallBack("服务器错误", callback);
	               }
	           }
	       });
	     return call;
	     
   }

    /**
     * post 上传文件
     * 
     * @param tTHttpRequest
     *            请求参数
     * @throws IOException 
     */
    private String doPostFile(TTHttpRequest tTHttpRequest) throws IOException {
    	Map<String, File> param_file= tTHttpRequest.getParam_file();
    	Iterator<String> iterator = param_file.keySet().iterator();
    	MultipartBody.Builder builder = new MultipartBody.Builder();
    	while (iterator.hasNext()) {
    		String key = iterator.next();
    		builder.addFormDataPart(key, key,RequestBody.create(T_FILE,param_file.get(key)));
    	}
    	RequestBody body = builder.setType(MultipartBody.FORM).build();
       final Request request = new Request.Builder().url(tTHttpRequest.getUrl()).post(body).build();
        Call call =client.newCall(request);
        Response response =call.execute();
      return  response.body().string();
      }
   
    /**
     * post异步 上传json
     * 
     * @param tTHttpRequest
     *            请求参数
     * @param callback
     *            回调
     * @throws IOException 
     */
    private <T> Call doPostJsonAsyn(TTHttpRequest tTHttpRequest, final TTRequestCallBack<T> callback) throws IOException {
    		// getJson is sent as given, UTF-8 encoded through T_JSON's charset, and is not checked
    		// to be valid JSON.
    		RequestBody body = RequestBody.create(T_JSON, tTHttpRequest.getJson());
   	      final Request request = new Request.Builder().url(tTHttpRequest.getUrl()).post(body).build();
   	       Call call =client.newCall(request);
   	       call.enqueue(new Callback() {
   	           @Override
   	           public void onFailure(Call call, IOException e) {
   	        	   failedCallBack("访问失败", callback);
   	           }
   	           @Override
   	           public void onResponse(Call call, Response response) throws IOException{
   	               if(response.isSuccessful()){
   	                  String result = response.body().string();
   	                  successCallBack((T)result, callback);
   	               }else{
   	                  response.close();
   	                  failedCallBack("服务器错误", callback);
   	               }
   	           }
   	       });
        return call;
       }
    /**
     * post json
     * 
     * @param tTHttpRequest
     *            请求参数
     * @throws IOException 
     */
 	private String doPostJson(TTHttpRequest tTHttpRequest) throws IOException {
			RequestBody body = RequestBody.create(T_JSON, tTHttpRequest.getJson());
	      final Request request = new Request.Builder().url(tTHttpRequest.getUrl()).post(body).build();
	       Call call =client.newCall(request);
	       Response response =call.execute();
	     return  response.body().string();
      }
   
    /**
     * post异步 上传byte，未实现，返回null
     * 
     * @param tTHttpRequest
     *            请求参数
     * @param callback
     *            回调
     * @throws IOException 
     */
    private<T> Call doPostByteAsyn(TTHttpRequest tTHttpRequest, final TTRequestCallBack<T> callback) throws IOException {
         return null;
       }
    /**
     * post 上传byte，未实现，返回null
     * 
     * @param tTHttpRequest
     *            请求参数
     * @throws IOException 
     */
    private String doPostByte(TTHttpRequest tTHttpRequest) throws IOException {
    	return null;
      }
 
}
