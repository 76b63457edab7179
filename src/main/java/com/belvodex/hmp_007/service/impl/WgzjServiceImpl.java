/*
 * Reads inspection decision records (Wgzj) from the local SQLite database as ordered maps of
 * column name to value. getWgzjRecord returns records with state 0. getUnCommitRecord returns
 * records with state 1, joined to their inspection lot (Wgddc) on prueflos, so a record without a
 * matching lot is left out. Both sort newest first by datatime. Queries rely on the Context
 * constructor, which opens the database and resolves both table names once.
 */
package com.belvodex.hmp_007.service.impl;

import android.content.Context;

import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.service.IWgzjService;
import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_007.vo.entity.Wgzj;
import com.tt.android.database.TTDataBaseManager;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDBUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 物管执行列表信息服务（查询）
 *
 */
public class WgzjServiceImpl implements IWgzjService {
	private TTDataBaseManager dbmanager = null;
	private String wgddcTable;
	private String wgzjTable;
	
	public WgzjServiceImpl(){
		
	}
	public WgzjServiceImpl(Context context){
		this.dbmanager = new TTDataBaseManager(context, Config.dbName, Config.DB_VER);
		this.wgddcTable = TTDBUtil.getTableName(Wgddc.class);
		this.wgzjTable = TTDBUtil.getTableName(Wgzj.class);
	}
	
	@Override
	public List<LinkedHashMap<String, Object>> getWgzjRecord(String queryType) throws TTDatabaseException{
		String sql = "";
		String[] value = null;
		String[] selection = null;
		try{
			sql = "SELECT b.prueflos,b.quality,b.datatime,b.state,b.type,b.operator,b.reasonCode,b.itemCode FROM "
					+ wgzjTable + " b " 
					+ "WHERE b.state=? "
					+ "ORDER BY datatime DESC";
			// Keys of each returned map, listed in the same order as the selected columns.
			selection = new String[]{
                    "prueflos","quality", "datatime","state",
                    "type", "operator", "reasonCode","itemCode"
            };
			value = new String[]{"0"};
			return dbmanager.queryData2Map(sql, value, selection);
		}catch(TTDatabaseException ex){
           throw ex; 
		} 
	}
	
	@Override
	public List<LinkedHashMap<String, Object>> getUnCommitRecord()
			throws TTDatabaseException {
		String sql = "";
		String[] value = null;
		String[] selection = null;
		try{
			// The inner join adds lot details to each record; bukrs, werk and the other a columns
			// come from the Wgddc table.
			sql = "SELECT a.bukrs,a.werk,a.prueflos,a.ktextmat,a.lifnr,a.zlgobe,a.zqmname1,a.mengeneinh,"
					+ "b.quality,b.datatime,b.state,b.type,b.operator,b.reasonCode,b.itemCode FROM "
					+ wgzjTable + " b " 
					+ "INNER JOIN "
					+ wgddcTable + " a ON b.prueflos = a.prueflos "
					+ "WHERE b.state=? "		
					+ "ORDER BY datatime DESC";
						
			// Keys mirror the SELECT list in order, so a column added to the query needs a
			// matching key here.
			selection = new String[]{
					"bukrs","werk","prueflos","ktextmat",
					"lifnr","zlgobe","zqmname1","mengeneinh",
                    "quality", "datatime","state",
                    "type", "operator","reasonCode","itemCode"
            };		
			value = new String[]{"1"};
			return dbmanager.queryData2Map(sql, value, selection);
		}catch(TTDatabaseException ex){
           throw ex; 
		} 
	}
	@Override
	public boolean commitToSap(ArrayList<Wgzj> listWgzj) throws Exception {
		return false;
	}
	@Override
	public void printWgzjRecord(ArrayList<Wgzj> listWgzj) throws Exception {
	}
}
