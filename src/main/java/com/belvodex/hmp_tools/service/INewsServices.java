package com.belvodex.hmp_tools.service;

import com.belvodex.hmp_tools.entity.news.News;
import com.belvodex.hmp_tools.entity.news.NewsEntity;
import com.belvodex.hmp_tools.entity.news.NewsTitle;

import java.util.List;

import org.json.JSONException;

/**
 * 
 * HlmipNewsService接口
 * 
 * @Description HlmipNewsService接口
 * @ClassName: INewsServices
 */
public interface INewsServices {
	/**
	 * 
	 * 获取新闻标题列表
	 * 
	 * @Description 获取新闻标题列表
	 * @Title: GetNewsTitleList
	 * @param token
	 *            用户口令
	 * @return List<NewsTitle> 新闻标题列表
	 */
	public List<NewsTitle> GetNewsTitleList(String token) throws JSONException;

	/**
	 * 
	 * 获取新闻列表
	 * 
	 * @Description 获取新闻列表
	 * @Title: GetNewsList
	 * @param classId
	 *            新闻分类ID
	 * @param pageIndex
	 *            页码
	 * @param psize
	 *            每页显示最大数量
	 * @param token
	 *            用户口令
	 * @return newsList
	 */
	public NewsEntity GetNewsList(String classId, String pageIndex,
			String psize, String token) throws JSONException;

	/**
	 * 
	 * 根据车辆ID获取新闻列表
	 * 
	 * @Description 根据车辆ID获取新闻列表
	 * @Title: GetNewsListByVehicle
	 * @param uVId
	 *            车辆ID
	 * @param orgId
	 *            组织机构ID
	 * @return List 新闻ID列表
	 * @throws JSONException
	 *             异常
	 */
	public List<News> GetNewsListByVehicle(int uVId, int orgId)
			throws JSONException;
}
