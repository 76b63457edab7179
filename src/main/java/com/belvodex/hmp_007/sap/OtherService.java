/*
 * Sends HTTP requests through the connection factory to endpoints from Config, each with the token
 * in the URL. Replies are read with org.json or Gson. saveResultEntity takes the first out-table
 * of a ResultEntity and writes it into the local table T_WGDD_C, replacing all earlier rows.
 * Requests, bodies and replies are logged as they go.
 */
package com.belvodex.hmp_007.sap;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvodex.hlmip.core.connection.ConnecitonFactory;
import com.belvodex.hlmip.core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_007.config.Config;
import com.tt.android.database.TTDataBaseManager;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WS调用，对象Service
 */
public class OtherService {
    private Gson gson;
    private TTDataBaseManager dbmanager;
    private Context context;

    public OtherService() {
        dbmanager = new TTDataBaseManager(context, Config.dbName, Config.DB_VER);
        gson = new Gson();
    }

    public OtherService(Context context) {
        this.dbmanager = new TTDataBaseManager(context, Config.dbName, Config.DB_VER);
        this.context = context;
        gson = new Gson();
    }

    /**
     * 获取Mapuser对应的用户名称
     */
    public String getMapUserName(String token, String mapUser) throws Exception {
        // Stays empty if the reply is not valid JSON or has no "Result" key, because the
        // JSONException is only printed.
        String result = "";
        String sapURL = Config.GETMAPUSERNAME + "token=" + token + "&mapSys=" + mapUser;
        TTLogUtil.i("GETMAPUSER URL:" + Config.GETMAPUSERNAME);
        String response = ConnecitonFactory.createConnection(new HlmipURL(sapURL, "", "", 1, Config.CONNECTIONWAY))
                .commonRequest(new HashMap<String, Object>());
        try {
            JSONObject jso = new JSONObject(response);
            result = jso.getString("Result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 调用SAP接口
     */
    public ResultEntity sapCall(String token, Object input) throws Exception {
        // The input object is serialized to JSON as the request body, and the reply is parsed into
        // a ResultEntity. Connection errors propagate to the caller.
        String sapURL = Config.SAPCALL + "?token=" + token;
        TTLogUtil.i("sapCall:" + Config.SAPCALL);
        String json = this.gson.toJson(input)
                .toString();
        TTLogUtil.i("输入参数:" + json);
        String response = ConnecitonFactory.createConnection(new HlmipURL(sapURL, "", "", 0, Config.CONNECTIONWAY))
                .commonRequest(json);
        TTLogUtil.i("返回值:" + response);

        // The parsed result is null for an empty response.
        return gson.fromJson(response, new TypeToken<ResultEntity>() {
        }.getType());
    }

    /**
     * 调用SAP接口
     */
    public String sapCall4Str(String token, Object input) throws Exception {
        String sapURL = Config.SAPCALL + "?token=" + token;
        TTLogUtil.i("sapCall:" + Config.SAPCALL);
        String json = this.gson.toJson(input)
                .toString();
        TTLogUtil.i("输入参数:" + json);
        // Same request as sapCall, but the raw reply string is returned unparsed.
        String response = ConnecitonFactory.createConnection(new HlmipURL(sapURL, "", "", 0, Config.CONNECTIONWAY))
                .commonRequest(json);
        TTLogUtil.i("返回值:" + response);
        return response;
    }

    /**
     * 将返回值保存到数据库中
     */
    public void saveResultEntity(ResultEntity resultEntity) {
        // Requires a non-null Result with at least one out-table. Otherwise this throws before the
        // table is touched. Only table 0 is stored.
        List<List<Map<String, String>>> outTable = resultEntity.getResult().getOutTable();
        int size = outTable.get(0).size();
        List<Map<String, String>> rows = resultEntity.getResult().getOutTable().get(0);

        try {
            // A null where-clause deletes every row. Resetting sqlite_sequence then makes
            // autoincrement ids start again from 1.
            dbmanager.deleteData("T_WGDD_C", null, null);
            dbmanager.excuteSql("update sqlite_sequence set seq=0 where name='T_WGDD_C'");
            //数据存入表T_WGDD_C
            for (int i = 0; i < size; i++) {
                Map<String, String> map = rows.get(i);
                ContentValues values = new ContentValues();
                Set<String> keySet = map.keySet();
                for (String key : keySet) {
                    // Each map key is used as a column name. String.valueOf stores a null value as
                    // the text "null". For example, three rows in the table give three inserts.
                    values.put(key,
                            String.valueOf(map.get(key)));
                }
                this.dbmanager.insertData("T_WGDD_C", values);
            }
        } catch (TTDatabaseException e) {
            // Database errors are shown as a toast and are not rethrown.
            TTDialogUtil.showMyToast(context, e.getMessage());
        }
    }
}
