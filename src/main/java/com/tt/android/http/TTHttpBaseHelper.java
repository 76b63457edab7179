/*
 * Lazy singleton that forwards GET and POST calls to command objects injected through its two
 * setters. Both setters must run before any do method, since each method calls straight into the
 * stored command. The overloads that take a callback return the queued Call so the caller can
 * cancel it. The overloads without one block the calling thread and return the response body as a
 * string.
 */
package com.tt.android.http;

import java.io.IOException;

import okhttp3.Call;

/**
 * http代理类
 */
public class TTHttpBaseHelper {

   private TTHttpGetCommand tTHttpGetCommand;
   private TTHttpPostCommand tTHttpPostCommand;
   private static TTHttpBaseHelper instance;

   private TTHttpBaseHelper() {
   
   }

   public static TTHttpBaseHelper getInstance() {
      if (instance == null) {
         instance = new TTHttpBaseHelper();
      }
      return instance;
   }

   public void setTTHttpGetCommand(TTHttpGetCommand tTHttpGetCommand) {
      this.tTHttpGetCommand = tTHttpGetCommand;
   }

   public void setTTHttpPostCommand(TTHttpPostCommand tTHttpPostCommand) {
      this.tTHttpPostCommand = tTHttpPostCommand;
   }

   public <T> Call doHttpPost(TTHttpRequest tTHttpRequest, final TTRequestCallBack<T> callback) throws IOException {
      return tTHttpPostCommand.excuteAsy(tTHttpRequest, callback);
   }

   public <T> Call doHttpGet(TTHttpRequest tTHttpRequest, final TTRequestCallBack<T> callback) throws IOException {
      return tTHttpGetCommand.excuteAsy(tTHttpRequest, callback);
   }

   public String doHttpPost(TTHttpRequest tTHttpRequest) throws IOException {
      return tTHttpPostCommand.excute(tTHttpRequest);
   }

   public String doHttpGet(TTHttpRequest tTHttpRequest) throws IOException {
      return tTHttpGetCommand.excute(tTHttpRequest);
   }

}
