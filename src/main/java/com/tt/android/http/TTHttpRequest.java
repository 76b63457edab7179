/*
 * Holds what one HTTP call needs: a URL, form fields, files or a JSON string, plus an ntype that
 * selects how TTHttpCall builds the POST body. Instances come only from the two static factories.
 */
package com.tt.android.http;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * http请求参数类
 */
public class TTHttpRequest implements Serializable {

   /**
    * Body-type codes read by TTHttpCall's POST switch; any other value sends no request.
    */
   public static final int TYPE_STRING = 0;
   public static final int TYPE_FILE = 1;
   public static final int TYPE_BYTE = 2;
   public static final int TYPE_JSON = 3;
	private static final long serialVersionUID = 8410950341004716913L;
	/**
	 * Shared by both factories. The no-argument form returns the existing object with its earlier
	 * URL and parameters still set, while the typed form always replaces it with a new one.
	 */
	private static TTHttpRequest instance;
	private int ntype;                   //方式
	private String json;                 //Json 数据
    private String url;                 //服务器地址
    private Map<String, String> param_string;      //请求参数
    private Map<String, File> param_file;      //请求文件
	
	private TTHttpRequest() {
	}

    public static TTHttpRequest getInstance() {
        if (instance == null) {
            instance = new TTHttpRequest();
			// This default type applies only when the object is first created here; a reused
			// instance keeps the type that was set last.
			instance.setNtype(TTHttpRequest.TYPE_STRING);
        }
        return instance;
    }
    public static TTHttpRequest getInstance(int ntype) {
    	instance = new TTHttpRequest();
		instance.setNtype(ntype);
        return instance;
    }
    public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, String> getParam_string() {
		return param_string;
	}

	public void setParam_string(Map<String, String> param) {
		this.param_string = param;
	}

	public Map<String, File> getParam_file() {
		return param_file;
	}

	public void setParam_file(Map<String, File> param) {
		this.param_file = param;
	}

	public int getNtype() {
		return ntype;
	}

	public void setNtype(int ntype) {
		this.ntype = ntype;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

}
