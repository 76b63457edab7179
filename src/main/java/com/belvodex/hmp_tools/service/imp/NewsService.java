/*
 * Fetches news categories and paged news lists through the connection factory and maps the JSON
 * replies into NewsTitle and News objects. Each call builds an HlmipURL from the base URL, which
 * is read from NewsURL when the service is created, sends an empty parameter map and parses the
 * "Result" field of the reply. GetNewsList returns a NewsEntity holding the total count and one
 * page of items, or null on any failure, and the list fragment treats that null as an empty page.
 */
package com.belvodex.hmp_tools.service.imp;

import android.util.Log;

import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_tools.entity.NewsURL;
import com.belvodex.hmp_tools.entity.news.News;
import com.belvodex.hmp_tools.entity.news.NewsConfig;
import com.belvodex.hmp_tools.entity.news.NewsEntity;
import com.belvodex.hmp_tools.entity.news.NewsTitle;
import com.belvodex.hmp_tools.service.INewsServices;
import com.belvodex.hmp_tools.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * HlmipNewsService实现类
 * 
 * @Description HlmipNewsService实现类
 * @ClassName: NewsService
 */
public class NewsService implements INewsServices {
	private String baseUrl = NewsURL.getInstance().getUrlPath();

	public static int allNewsCnt = 0;

	@Override
	public List<NewsTitle> GetNewsTitleList(String token) throws JSONException {
		NewsTitle newsTitle = null;
		List<NewsTitle> mList = new ArrayList<NewsTitle>();

		// Failures are logged and the list built so far is returned, so a caller gets an empty or
		// partial list rather than an exception.
		try {
			/** Start ------ 参数设置 ------ Start **/
			String url = baseUrl + NewsConfig.GETNEWSTITLELIST;
			HlmipURL lmipURL = new HlmipURL(url, token, "", 1,
					NewsURL.getInstance().getConnectionType());
			/** End ------ 参数设置 ------ End **/
			String result = ConnecitonFactory.createConnection(lmipURL)
					.commonRequest(new HashMap<String, Object>());

			Log.i("tag", "result-->" + result);

			JSONObject object = new JSONObject(result);
			String resultString = object.getString("Result");
			// "Result" is a string holding the array, so it is parsed a second time.
			JSONArray jsonArray = new JSONArray(resultString);
			int len = jsonArray.length();
			JsonHelper jsonHelper = null;
			for (int i = 0; i < len; i++) {
				newsTitle = new NewsTitle();
				jsonHelper = new JsonHelper(jsonArray.get(i).toString());
				newsTitle
						.setClassId(jsonHelper.getValue("ClassId"));
				newsTitle.setClassName(jsonHelper
						.getValue("ClassName"));
				newsTitle.setOrderNo(jsonHelper.getValue("OrderNo"));
				newsTitle.setParentId(jsonHelper
						.getValue("ParentId"));
				mList.add(newsTitle);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mList;
	}

	@Override
	public NewsEntity GetNewsList(String classId, String pageIndex, String pageSize,
			String token) {
		try {
			News news = null;
			NewsEntity newsEntity = new NewsEntity();

			/** Start ------ 参数设置 ------ Start **/
			String url = baseUrl + NewsConfig.GETNEWSLIST + "?classId="
					+ classId + "&pindex=" + pageIndex + "&psize="
					+ NewsConfig.pageSize + "&token=" + token;
			HlmipURL lmipURL = new HlmipURL(url, 1);
			lmipURL = new HlmipURL(url, "", "", 1,
					NewsURL.getInstance().getConnectionType());
			/** End ------ 参数设置 ------ End **/

			String result = ConnecitonFactory.createConnection(lmipURL)
					.commonRequest(new HashMap<String, Object>());

			JSONObject object = new JSONObject(result);
			// Here "Result" is an object holding "Total" and "List".
			JsonHelper jsonHelper = new JsonHelper(object.getString("Result"));

			Log.v("result", "result--->" + result);
			// Total must parse as an integer; otherwise the whole call returns null.
			newsEntity.setTotal(Integer.parseInt(jsonHelper.getValue("Total")));

			JSONArray jsonArray = new JSONArray(jsonHelper.getValue("List"));
			int len = jsonArray.length();
			ArrayList<News> newsList = new ArrayList<News>();
			for (int i = 0; i < len; i++) {
				jsonHelper = new JsonHelper(jsonArray.get(i).toString());
				news = new News();
				news.setClassID(jsonHelper.getValue("ClassId"));
				news.setHITS(jsonHelper.getValue("Hits"));
				news.setModDate(jsonHelper.getValue("CreateDate"));
				news.setNewsID(jsonHelper.getValue("NewsId"));
				news.setThumbNail(jsonHelper.getValue("Thumbnail").toString());
				news.setTitle(jsonHelper.getValue("Title").toString());
				news.setNewsURL(jsonHelper.getValue("NewsUrl").toString());
				newsList.add(news);
			}
			newsEntity.setList(newsList);
			return newsEntity;
		} catch (Exception e) {
			// Any failure, whether in the connection, the JSON or a missing field, ends in null
			// and never in a partial page.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public List<News> GetNewsListByVehicle(int uVId, int orgId)
			throws JSONException {
		// Always returns an empty list; no request is made.
		return new ArrayList<News>();
	}
}
