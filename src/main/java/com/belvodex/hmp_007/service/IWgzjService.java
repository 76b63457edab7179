package com.belvodex.hmp_007.service;

import com.belvodex.hmp_007.vo.entity.Wgzj;
import com.tt.android.exception.TTDatabaseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 网格终检接口类
 */
public interface IWgzjService {
	
	/**
	 * 打印终检明细信息
	 * @param wgzjList
	 * @throws Exception 
	 */
	public abstract void printWgzjRecord(ArrayList<Wgzj> wgzjList) throws Exception;

	/**
	 * 提交终检信息
	 * @param wgzjList
	 * @throws Exception 
	 */
	public abstract boolean commitToSap(ArrayList<Wgzj> wgzjList) throws Exception;

	/**
	 * 获取所有未提交终检的订单号
	 * @throws TTDatabaseException
	 */
	public List<LinkedHashMap<String,Object>> getUnCommitRecord() throws TTDatabaseException;
	
	/**
	 * 获取指定网格点的终检明细
	 * @param number 网格点
	 * @throws TTDatabaseException
	 */
	public List<LinkedHashMap<String,Object>> getWgzjRecord(String number) throws TTDatabaseException;
}
