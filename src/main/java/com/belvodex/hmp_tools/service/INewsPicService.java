package com.belvodex.hmp_tools.service;

import com.belvodex.hmp_tools.entity.news.NewsPic;

import java.util.List;

import org.json.JSONException;

/**
 * 
 * HlmipNewsPicService接口
 * 
 * @Description HlmipNewsPicService接口
 * @ClassName: INewsPicService
 */
public interface INewsPicService {

	/**
	 * 
	 * 获取新闻图片新闻ID列表
	 * 
	 * @Description 获取新闻图片新闻ID列表
	 * @Title: GetNewsPicList
	 * @param token
	 *            用户口令
	 * @return List 新闻图片新闻ID列表
	 */
	public List<NewsPic> GetNewsPicList(String token) throws JSONException;

	/**
	 * 
	 * 根据车辆ID获取新闻图片列表
	 * 
	 * @Description 根据车辆ID获取新闻图片列表
	 * @Title: GetNewsPicListByVehicle
	 * @param uVId
	 *            车辆ID
	 * @param orgId
	 *            组织机构ID
	 * @return List 新闻图片ID列表
	 * @throws JSONException
	 *             异常
	 */
	public List<NewsPic> GetNewsPicListByVehicle(int uVId, int orgId)
			throws JSONException;
}
