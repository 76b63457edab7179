/*
 * Fetches the TB_QM01 table through an ZMES_FETCHQM01 SAP call on a background thread and reports
 * the outcome to the download screen's handler. doInBackground first resolves the shared mapped
 * user name if it is still empty. It then sends the request, stores the returned entity through
 * OtherService and records the row count. onPostExecute runs on the UI thread and turns the status
 * string into a handler message, so Common.downloadhandle must be set before the task finishes.
 */
package com.belvodex.hmp_007.aynsTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.belvodex.hmp_007.common.Common;
import com.belvodex.hmp_007.sap.InputEntity;
import com.belvodex.hmp_007.sap.OtherManager;
import com.belvodex.hmp_007.sap.OtherService;
import com.belvodex.hmp_007.sap.ResultEntity;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步数据
 */
public class SyncDownLoad extends AsyncTask<Void, Void, String> {

    Context context;
    ProgressBar bar;
    Boolean isSuccess;
    int count;
    private OtherService service;

    public SyncDownLoad(Context context) {
        service = new OtherService(context);
        this.context = context;
        isSuccess = true;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        TTLogUtil.i("result:" + result);
        // result is always one of "success", "faild" or "error", never null, so equals is called
        // on it directly; both failure strings send -1 and carry no count.
        if (result.equals("success")) {
            TTDialogUtil.showMyToast(context, "下载完成");
            // The message has what=1 and arg1=count: 25 rows downloaded gives message (1, 25, 0).
            Common.downloadhandle.obtainMessage(1, count, 0).sendToTarget();
        } else {
            Common.downloadhandle.sendEmptyMessage(-1);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // 第一步,判断用户名.
            if (Common.mapUsername.equals("")) {
                OtherManager manager = new OtherManager();
                Common.mapUsername = manager.getMapUserName(GlobleAPP.token, "MES");
            }

            // 第二步,进行网络请求:GlobleAPP.token, InputEntity inputEntity
            // 为传输的数据对象
            OtherManager otherManager = new OtherManager();
            Map<String, String> importMap = new HashMap<String, String>();
            importMap.put("USERNAME", Common.mapUsername);
            Map<String, String[]> tableMap = new HashMap<String, String[]>();
            String[] TB_QM01 = new String[]{"BUKRS", "WERK", "PRUEFLOS", "MATNR", "KTEXTMAT", "LIFNR", "ZQMNAME1", "LOSMENGE", "MENGENEINH", "ZLGOBE",};
            tableMap.put("TB_QM01", TB_QM01);
            InputEntity inputEntity = new InputEntity("ZMES_FETCHQM01", importMap, null, null, tableMap);
            ResultEntity resultEntity = otherManager.sapCall(GlobleAPP.token, inputEntity);
            TTLogUtil.i("result:" + resultEntity);
            if (null != resultEntity) {
                // 第三步,保存结果.
                service.saveResultEntity(resultEntity);
                // Only the first out table's size is counted, and only after the save; an
                // exception from either step lands in the catch below and returns "error".
                count = resultEntity.getResult().getOutTable().get(0).size();
                return "success";
            } else {
                return "faild";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
