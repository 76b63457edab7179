package com.belvodex.hmp_tools.service;

import com.belvodex.hmp_tools.entity.user.UserInfo;

/**
 * 
 * 公共DB操作接口
 * 
 * @Description 公共DB操作接口
 * @ClassName: ICommonDBServer
 */
public interface ICommonDBServer {

	/**
	 * 
	 * 保存用户配置信息
	 * 
	 * @Description 保存用户配置信息
	 * @Title: saveAllUserInfo
	 * @param info
	 * @param locale
	 * @param comName
	 * @return true 成功 <br>
	 *         false 失败
	 */
	public boolean saveAllUserInfo(UserInfo info, String locale, String comName);

	/**
	 * 
	 * 读取用户配置信息
	 * 
	 * @Description 读取用户配置信息
	 * @Title: getUserInfoList
	 * @return UserInfo
	 */
	public UserInfo getUserInfoList();

	/**
	 * 
	 * 删除一般的用户配置信息
	 * 
	 * @Description 删除一般的用户配置信息
	 * @Title: deleteAllUserInfo
	 * @return true 成功 <br>
	 *         false 失败
	 */
	public boolean deleteAllUserInfo();
}
