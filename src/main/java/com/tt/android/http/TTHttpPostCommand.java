/*
 * Lazy singleton that adapts TTHttpCommand to TTHttpCall's POST dispatchers, which choose the body
 * builder from the request's type. The context is stored statically before construction because
 * the private constructor needs it to fetch the shared TTHttpCall. The callback-free excute goes
 * through the doPostAsyn overload that blocks and returns the body string.
 */
package com.tt.android.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;

/**
 * post请求代理类
 */
public class TTHttpPostCommand implements TTHttpCommand{
   private static TTHttpPostCommand instance;
	public static Context context;
    private TTHttpCall httpcall = null;

    private TTHttpPostCommand() {
        httpcall = TTHttpCall.getInstance(context);
    }

    public static TTHttpPostCommand getInstance(Context cont) {
    	context=cont;
        if (instance == null) {
            instance = new TTHttpPostCommand();
        }
        return instance;
    }

    @Override
    public <T> Call excuteAsy(TTHttpRequest tTHttpRequest,final TTRequestCallBack<T> callback) throws IOException {
    	return httpcall.doPostAsyn(tTHttpRequest,callback);
        
    }
    @Override
    public String excute(TTHttpRequest tTHttpRequest) throws IOException {
    	return httpcall.doPostAsyn(tTHttpRequest);
    }
}
