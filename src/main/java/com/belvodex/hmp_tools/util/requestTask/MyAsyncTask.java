/*
 * Runs one request in the background. The wait layer is shown first, if one was given. The
 * injected OnRequestAcion then builds a result from flag, token and params. On the UI thread that
 * result and the same flag go to OnGetResultAcion. A null result or a missing handler shows an
 * error toast instead, and the wait layer is closed in both cases.
 */
package com.belvodex.hmp_tools.util.requestTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belvodex.R;
import com.belvodex.hmp_tools.util.Log;
import com.belvodex.hmp_tools.util.WaitLayer;

public class MyAsyncTask extends AsyncTask<Void, Void, Object> {

    //OnRequestAcion实现类的对象
    private OnRequestAcion onRequestAcion;
    //获取到数据后的操作
    private OnGetResultAcion onGetResultAcion;

    //请求数据需要的参数
    private String token;
    private int flag;
    private Object params;

    private Context context;
    private WaitLayer waitLayer;

    public MyAsyncTask(WaitLayer waitLayer, Context context, int flag, String token, Object params, OnRequestAcion onRequestAcion, OnGetResultAcion onGetResultAcion){
        this.token = token;
        this.flag = flag;
        this.params = params;
        this.onGetResultAcion = onGetResultAcion;
        this.onRequestAcion =onRequestAcion;
        this.context = context;
        this.waitLayer = waitLayer;
    }

    @Override
    protected void onPreExecute() {
        if(waitLayer != null){
            waitLayer.show();
        }
    }

    @Override
    protected Object doInBackground(Void... v) {
        // onRequestAcion must not be null, or this toString call throws before any request is
        // made.
        Log.e(">>>>>",onRequestAcion.toString());
        return onRequestAcion.getRequestResult(flag,token,params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The flag is passed back so one handler can tell apart the results of different request
        // kinds.
        if(onGetResultAcion != null && result != null){
            onGetResultAcion.getResult(result,flag);
        }else{
            Toast.makeText(context, R.string.get_error,Toast.LENGTH_SHORT).show();
        }
        closeWaitLayer();
    }

    /**
     * Public so it can also be called from outside the task; it does nothing when no wait layer
     * was given.
     */
    public void closeWaitLayer(){
        if(waitLayer != null){
            waitLayer.close();
        }
    }
}
