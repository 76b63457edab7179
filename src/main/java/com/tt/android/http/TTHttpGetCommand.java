/*
 * Lazy singleton that adapts the TTHttpCommand interface to TTHttpCall's GET methods. getInstance
 * stores the context in a static field before construction, because the private constructor reads
 * that field to fetch the shared TTHttpCall. Later calls overwrite the field but reuse the first
 * instance.
 */
package com.tt.android.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;

/**
 * get请求代理类
 */
public class TTHttpGetCommand implements TTHttpCommand {
    private static TTHttpGetCommand instance;
	public static Context context;
    private TTHttpCall httpcall = null;
    private TTHttpGetCommand() {
        httpcall = TTHttpCall.getInstance(context);
    }
    public static TTHttpGetCommand getInstance(Context cont) {
        context=cont;
        if (instance == null) {
            instance = new TTHttpGetCommand();

        }
        return instance;
    }
    @Override
    public <T> Call excuteAsy(TTHttpRequest tTHttpRequest,final TTRequestCallBack<T> callback) throws IOException {
		return httpcall.doGetAsyn(tTHttpRequest,callback);
    }
    @Override
    public String excute(TTHttpRequest tTHttpRequest) throws IOException {
    	return httpcall.doGet(tTHttpRequest);
    }
}
