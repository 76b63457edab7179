/*
 * Fetches the list of picture news from the news endpoint and maps each JSON entry to a NewsPic.
 * The base URL is read from the NewsURL singleton when the service is created, and GetNewsPicList
 * sends the token with a request built on it, then reads the "Result" field as a JSON array.
 */
package com.belvodex.hmp_tools.service.imp;

import android.util.Log;

import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_tools.entity.NewsURL;
import com.belvodex.hmp_tools.entity.news.NewsConfig;
import com.belvodex.hmp_tools.entity.news.NewsPic;
import com.belvodex.hmp_tools.service.INewsPicService;
import com.belvodex.hmp_tools.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * HlmipNewsPicService实现类
 * 
 * @Description HlmipNewsPicService实现类
 * @ClassName: NewsPicService
 */
public class NewsPicService implements INewsPicService {
	private String baseUrl = NewsURL.getInstance().getUrlPath();

	@Override
	public List<NewsPic> GetNewsPicList(String token) throws JSONException {
		List<NewsPic> newsLists = null;
		try {
			// The list is created first, so any failure below is caught and logged, and the call
			// returns the entries parsed before it, possibly none, never null.
			newsLists = new ArrayList<NewsPic>();
			NewsPic newsObj = null;
			String url = baseUrl + NewsConfig.GETNEWSPICLIST;
			HlmipURL lmipURL = new HlmipURL(url, token, "", 1,
					NewsURL.getInstance().getConnectionType());
			String result = ConnecitonFactory.createConnection(lmipURL)
					.commonRequest(new HashMap<String, Object>());
			Log.e(">>>", "result:" + result);
			JSONObject obj = new JSONObject(result);
			// "Result" holds the array as a string, so it is parsed a second time.
			JSONArray array = new JSONArray(obj.getString("Result"));
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JsonHelper jsonHelper = new JsonHelper(array.get(i).toString());
				newsObj = new NewsPic();
				newsObj.setNewsID(jsonHelper.getValue("NewsId"));
				newsObj.setTitle(jsonHelper.getValue("Title"));
				newsObj.setNewsURL(jsonHelper.getValue("NewsUrl"));
				newsObj.setClassID(jsonHelper.getValue("ClassId"));
				newsObj.setPicName(jsonHelper.getValue("PicUrl"));
				newsLists.add(newsObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newsLists;
	}

	@Override
	public List<NewsPic> GetNewsPicListByVehicle(int uVId, int orgId)
			throws JSONException {
		// Always returns an empty list; no request is made.
		return new ArrayList<NewsPic>();
	}

}
