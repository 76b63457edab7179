package com.belvodex.hmp_007.service;

import com.belvodex.hmp_007.vo.entity.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务调用接口
 */
public interface IServerHelper {

	/* 调用ws服务 */
	public String CallWS();

	/* 获取版本信息 */
	public String getVersionInof(String version);

	/* 线路检查 */
	public String netWorkLineTest();

	/* 提交错误代码到服务器 */
	public void postErrorInfo(ErrorInfo error);

	/* 用户注册 */
	public String UserRegistLogin(String userId, String spassword);

	/* 用户注册 */
	public String Register(String spassword);

	/* 附加组件服务,拉取新闻列表 */
	public String GetNewsList(int pageindex, int pagesize);

	/* 附加组件服务,拉取图片列表 */
	public String GetNewsPicList(int pageindex, int pagesize);

	/* 附加组件服务，获取消息列表 */
	public String GetMessageList(String newId);

	/* 附加组件服务，设置消息为已读状态 */
	public String SetMsgIsReaded(String msgId);

	/*
	 * 完工或者取消完工接口 调用后台接口
	 */
	public String spartFinishWorkBG(String data);

	/*
	 * 完工或者取消完工SAP接口 flag 判断是完工还是取消完工 pdaId：前台输入的工单 endTime：完工时间
	 * totalTime：总工时 apiType
	 */
	public String spartFinishSubmitSAP(String token, String flag, String pdaId,
			String endTime, String totalTime, String apiType);

	/* 执行结果查看接口 */
	public String docFinishSubmitSAP(String pdaID, HashMap<String, String> list);

	/*
	 * 同步备件更换记录接口 logonId：服务人员ID pdaId：前台输入的工单
	 * partids：备件ID list
	 */
	public String syncPartWork(String token, String logonId, String pdaId,
			ArrayList<String> partids);

	/*
	 * 根据服务人员查找备件更换记录 logonId：服务人员ID pdaId：前台输入的工单 beginDate:
	 * 开始时间 endDate:结束时间 调用后台接口
	 */
	public String searPartWork(String token, String logonId, String pdaId,
			String beginDate, String endDate);
}
