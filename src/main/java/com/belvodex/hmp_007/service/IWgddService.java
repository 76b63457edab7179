package com.belvodex.hmp_007.service;

import com.belvodex.hmp_007.vo.entity.CommitResult;
import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_007.vo.entity.Wgzj;

import java.util.ArrayList;

/**
 * 网格订单接口
 */
public interface IWgddService {
	
	/**
	 * 网格订单查询
	 * @param pdaID:卡号或故障单号
	 * @param wgdds:接收到的网格订单
	 * @return CommitResult:操作结果结构体
	 */
	CommitResult search(String pdaID,ArrayList<Wgddc> wgdds);
	/**
	 * 本地数据库查询
	 * @param where
	 * @param wgdds
	 */
	CommitResult searchLocalDB(String where,ArrayList<Wgddc> wgdds);
	
	/**
	 * 接单
	 * @param resultList:网格订单
	 */
	CommitResult giveWay(ArrayList<Wgzj> resultList);
	
	/**
	 * 通过接口
	 * @return CommitResult:操作结果结构体
	 */
	CommitResult pass(ArrayList<Wgzj> resultList);
		
	/**
	 * 退单
	 * @return CommitResult:操作结果结构体
	 */
	CommitResult returnWgdd(ArrayList<Wgzj> resultList);
	/**
	 * 部分退单
	 */
	CommitResult partReturnWgdd(Wgzj wgzj);

}
