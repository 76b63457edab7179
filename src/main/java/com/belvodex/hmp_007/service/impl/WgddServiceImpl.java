/*
 * Sends inspection decisions to SAP through OtherManager and keeps a local SQLite copy of both the
 * inspection lots and the decisions. search fetches lots from ZMES_FETCHQM01 and rewrites them
 * into the Wgddc table, and searchLocalDB reads that table back with an optional filter. pass,
 * giveWay, returnWgdd and partReturnWgdd all go through doCommonWork. doCommonWork turns each Wgzj
 * into a TB_OUTINSPECT row via genTableParams, calls ZMES_SETOUTINSPECT, and stores every record
 * with a state derived from the SAP result. Both SAP paths first fill the shared
 * Common.mapUsername when it is empty, because it is sent as USERNAME with each call.
 */
package com.belvodex.hmp_007.service.impl;

import android.content.Context;

import com.belvodex.hmp_007.common.Common;
import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.config.Const;
import com.belvodex.hmp_007.sap.InputEntity;
import com.belvodex.hmp_007.sap.OtherManager;
import com.belvodex.hmp_007.sap.ResultEntity;
import com.belvodex.hmp_007.service.IWgddService;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_007.vo.entity.CommitResult;
import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_007.vo.entity.Wgzj;
import com.tt.android.database.TTDataBaseManager;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDBUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物管单列表数据服务
 * 
 *
 */
public class WgddServiceImpl implements IWgddService {	
	/**
	 * Opened on Config.dbName at Config.DB_VER; every write below wraps its changes in
	 * beginTranction, setTranctionSuccess and endTranction on this manager.
	 */
	private TTDataBaseManager dbmanager = null;
	
	public WgddServiceImpl(Context context){
		this.dbmanager = new TTDataBaseManager(context, Config.dbName, Config.DB_VER);
	}
	
	@Override
	public CommitResult pass(ArrayList<Wgzj> listWgzj){		
        // pass, giveWay and returnWgdd have identical bodies: the decision sent to SAP comes from
        // each Wgzj's type, not from which of these methods is called.
        return doCommonWork(listWgzj);
	}
	@Override
	public CommitResult giveWay(ArrayList<Wgzj> listWgzj){
		return doCommonWork(listWgzj);
	}
	@Override
	public CommitResult returnWgdd(ArrayList<Wgzj> listWgzj){
		return doCommonWork(listWgzj);
	}
	@Override
	public CommitResult partReturnWgdd(Wgzj wgzj){
		// Unlike the list methods, a null here is thrown to the caller rather than turned into a
		// failed CommitResult.
		if(wgzj == null){
			throw new IllegalArgumentException("参数为空");
		}
		ArrayList<Wgzj>listWgzj = new ArrayList<Wgzj>();
		listWgzj.add(wgzj);
		return doCommonWork(listWgzj);
	}
	
	@Override
	public CommitResult search(String condition,ArrayList<Wgddc> listWgddc){		
		// The lookup runs only while the name is empty; if it throws, the empty name is sent as
		// USERNAME in the header below.
		if(Common.mapUsername.equals("")){
			try {
				Common.mapUsername = (new OtherManager()).getMapUserName(GlobleAPP.token, "MES");
			} catch (Exception e) {				
				e.printStackTrace();
			}
		}
		ResultEntity resultEntity=null;
		String tableName = TTDBUtil.getTableName(Wgddc.class);
		Map<String, String>   header = new HashMap<String, String>();
		header.put("USERNAME", Common.mapUsername);
		header.put("M1", condition);		
		// Output columns requested from table TB_QM01, which the parser turns into Wgddc objects.
		String[] fields = new String[]{
				"BUKRS","WERK", "PRUEFLOS", "MATNR",
                "KTEXTMAT","LIFNR","ZQMNAME1","LOSMENGE", "MENGENEINH",
                "ZLGOBE" };
        Map<String, String[]> tableparams = new HashMap<String, String[]>();
        tableparams.put("TB_QM01", fields);
		InputEntity inputEntity=new InputEntity("ZMES_FETCHQM01", header, null, null,tableparams);
		try {
			resultEntity = (new OtherManager()).sapCall(GlobleAPP.token, inputEntity);			
		} catch (Exception e) {			
			e.printStackTrace();
		}		
		// A SAP call that threw leaves resultEntity null, so nothing is parsed and the local table
		// is not touched.
		if(resultEntity == null){
			return new CommitResult(false, "查询结果为空");
		}
		// result is built before the local write and returned unchanged, so a database failure
		// below is only logged and is not reported to the caller.
		CommitResult result = CommitResult.genResult(resultEntity);
		List<Wgddc> listResult = SapOutputDataParserImpl.getInstance().parserWgddcList(resultEntity.getResult());
		// Results are appended, so rows already in the caller's list are also rewritten to the
		// local table below. A result with no output table adds nothing.
		if(listResult != null){
			listWgddc.addAll(listResult);
		}
		try{
			//========开启事务=====
			dbmanager.beginTranction();
			int count = listWgddc.size();
			// Resets the SQLite autoincrement counter for T_WGDD_C inside the same transaction,
			// before the rows are rewritten.
			dbmanager.excuteSql("update sqlite_sequence set seq=0 where name='T_WGDD_C'");
			for(int i = 0; i < count; i++){
				Wgddc wgddc = listWgddc.get(i);
				// Delete-then-insert keyed on prueflos works as an upsert: a lot fetched again
				// replaces its old row instead of adding a second one, and duplicates within
				// listWgddc end with the last one written.
				dbmanager.deleteData(tableName, "prueflos=?", new String[]{wgddc.getPrueflos()});
				dbmanager.insertData(tableName,TTDataBaseManager.objectToContentValues(wgddc)) ;
			}	
			// Skipped when any row throws, so the transaction is then ended without being marked
			// successful.
			dbmanager.setTranctionSuccess();
		}catch(TTDatabaseException ex){
			TTLogUtil.i("search items exception:" + ex.getMessage());
		}finally{
			try {
				dbmanager.endTranction();//=========事务提交
			} catch (TTDatabaseException e) {											
				e.printStackTrace();
			}
		}			
		return result;
	}
	
	/**
	 * 提交数据到sapO并且变更本地数据库状态
	 * @param listWgzj 需要提交的list，状态有：同意、返回厂家、部分返回厂家
	 */
	private CommitResult doCommonWork(ArrayList<Wgzj> listWgzj){			
		// Same lazy username lookup as in search; genTableParams puts this name into every row.
		if(Common.mapUsername.equals("")){
			try {
				Common.mapUsername = (new OtherManager()).getMapUserName(GlobleAPP.token, "MES");
			} catch (Exception e) {				
				e.printStackTrace();
			}
		}
		CommitResult result = null;		
		try{
			// Names RETVAL and RETMSG as the values requested back from ZMES_SETOUTINSPECT.
			String[] fields = new String[]{
    			 "RETVAL","RETMSG"
        };
			List<Map<String, String>> tableContent = new ArrayList<Map<String, String>>();
			String tableName = TTDBUtil.getTableName(Wgzj.class);
    	    // Thrown inside the outer try, so it is caught below and the method returns a failed
    	    // result instead of propagating.
    	    if(listWgzj == null||listWgzj.isEmpty()){
    	    	throw new IllegalArgumentException("参数为空");
    	    }else{
    	    	int listcount = listWgzj.size();
        	    TTLogUtil.i("listcount"+ listcount);
    	        for(int i = 0; i < listcount; i++){
    	        	Map<String, String> item = genTableParams(listWgzj.get(i));
    	        	// A record without an owner Wgddc gives null and is left out of the SAP table.
    	        	// It is still saved locally with the new state below.
    	        	if(item != null){
    	        		tableContent.add(item);
    	        	}
    	        }	       
    	    }	        	   	    
    	    Map<String,List<Map<String, String>>> tableparams = new HashMap<String,List<Map<String, String>>>();
    	    tableparams.put("TB_OUTINSPECT",tableContent);
	    	InputEntity inputEntity = new InputEntity("ZMES_SETOUTINSPECT", null, tableparams, fields, null);
			// A thrown SAP call counts as no result: the records are kept locally as uncommitted.
			ResultEntity resultEntity = null;
			try {
				resultEntity = (new OtherManager()).sapCall(GlobleAPP.token, inputEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			TTLogUtil.i("resultEntity:"+ (resultEntity == null ? null : resultEntity.getResult()));
			if(resultEntity == null){
				result = new CommitResult(false, "查询结果为空");
			}else{				
				result = CommitResult.genResultDetail(resultEntity);
			}
			// One state is applied to every record in the list, so all of them are marked
			// succeeded or failed together.
			int state = result.isSucceed()?Const.WGZJ_STATE_SUCCEED:Const.WGZJ_STATE_FAILED;
			//更新本地数据状态
        	for(int i = 0;i < listWgzj.size();i++){
        		Wgzj wgzj = listWgzj.get(i);
        		wgzj.setState(state);
        		try{
        			//========开启事务=====
        			dbmanager.beginTranction();
        			dbmanager.deleteData(tableName, "prueflos=?", new String[]{wgzj.getPrueflos()});
    			    dbmanager.insertData(tableName, TTDataBaseManager.objectToContentValues(wgzj));
    			    dbmanager.setTranctionSuccess();
    			}catch(TTDatabaseException ex){    
    				// Only a database failure that follows a successful SAP result overwrites the
    				// message. Records already written keep the succeeded state even though the
    				// returned result now says it failed.
    				if(result.isSucceed()){
    					result.setContent("执行数据库操作异常");
    					result.setSucceed(false);
    				}    				
    			}finally{
    				try {
    					dbmanager.endTranction();//=========事务提交
    				} catch (TTDatabaseException e) {											
    					e.printStackTrace();
    					if(result.isSucceed()){
        					result.setContent("执行数据库操作异常");
        					result.setSucceed(false);
        				}  
    				}
    			}
    		}	   
		}catch (Exception e) {				
			// Any other exception returns a failed CommitResult with the exception's message.
			e.printStackTrace();
			result = new CommitResult(false, e.getMessage());
		}
		return result;
	}
	/**
	 * Builds one TB_OUTINSPECT row from a Wgzj and its owning Wgddc lot, and returns null when
	 * either is missing. The type picks VCODE and splits the lot quantity losmenge between GOODQTY
	 * and BADQTY. For example, a partial return with losmenge 10 and quality 3 gives GOODQTY 7 and
	 * BADQTY 3. An unknown type leaves VCODE, GOODQTY and BADQTY as empty strings.
	 */
	private Map<String, String> genTableParams(Wgzj wgzj){
		Map<String, String>   item = new HashMap<String, String>();
        if(wgzj == null) return null;      
        String VCODE = "";
        String GOODQTY = "";
        String BADQTY = "";
        Wgddc wgddc = wgzj.getOwner();
        TTLogUtil.i("wgddc:"+ wgddc);
        if(wgddc == null) return null;
		//初始化基本数据
		int type = wgzj.getType();
		switch(type){
		  case Const.WGZJ_TYPE_PASS://合格
			  VCODE = "100";
			  GOODQTY = String.valueOf(wgddc.getLosmenge());
			  BADQTY = String.valueOf(0);
			  break;
		  case Const.WGZJ_TYPE_GIVE_WAY://让步接收
			  VCODE = "200";
			  GOODQTY = String.valueOf(wgddc.getLosmenge());
			  BADQTY = String.valueOf(0);
			  break;
		  case Const.WGZJ_TYPE_RETURN_ITEM://拒绝接收
			  VCODE = "400";
			  GOODQTY = String.valueOf(0);
			  BADQTY = String.valueOf(wgddc.getLosmenge());
			  break;
		  case Const.WGZJ_TYPE_PART_RETURN://部分退货
			  VCODE = "300";
			  GOODQTY = String.valueOf(wgddc.getLosmenge()-wgzj.getQuality());
			  BADQTY = String.valueOf(wgzj.getQuality());
			  break;
		  default:
			  break;
		}         
        item.put("BUKRS", wgddc.getBukrs());
        item.put("PRUEFLOS", wgddc.getPrueflos());
        item.put("MATNR", wgddc.getMatnr());
        item.put("KTEXTMAT", wgddc.getKtextmat());
        item.put("LIFNR", wgddc.getLifnr());
        item.put("ZQMNAME1", wgddc.getZqmname1());
        item.put("LOSMENGE", String.valueOf(wgddc.getLosmenge()));
        item.put("MENGENEINH", wgddc.getMengeneinh());
        item.put("ZLGOBE", wgddc.getZlgobe());
        item.put("VCODE", VCODE);
        item.put("GOODQTY", GOODQTY);
        item.put("BADQTY", BADQTY);
        item.put("DEL_DATE", TTStringUtil.getBefPartOfDatetime(wgzj.getDatatime()));
        item.put("DEL_TIME", TTStringUtil.getAftPartOfDatetime(wgzj.getDatatime()));        
        item.put("USERNAME", Common.mapUsername);        
        // A reason code stored as the literal text "null" is treated like a missing one and sent
        // as an empty string.
        if(wgzj.getReasonCode() != null && !(wgzj.getReasonCode().equals("null"))){
        	item.put("MB_GRBEW", wgzj.getReasonCode());
        }else{
        	item.put("MB_GRBEW", "");
        }  
        return item;
	}
	
	/**
	 * 根据查询条件从本地数据库中查询符合条件的物管单列表
	 * @param condition 查询条件为空时查询全部物管单列表
	 * @param listWgddc 返回符合条件的物管单列表
	 * @return 返回执行结果，成功时，content返回空串
	 */
	@Override
	public CommitResult searchLocalDB(String condition, ArrayList<Wgddc> listWgddc){
		// The list is cleared before the rows found are added; an empty query result leaves it
		// empty.
		if(listWgddc == null){
			throw new IllegalArgumentException("参数lstWgddc不能为空");
		}
		String sql = null;
		String[] value = null;
		// A null or empty condition lists every row. Otherwise the same value is matched exactly
		// against matnr, ktextmat or zqmname1, so partial text does not match.
		if(TTStringUtil.isNullorEmpty(condition)){
			sql = "SELECT * FROM T_WGDD_C";
			value = new String[0];
		}else{
			sql = "SELECT * FROM T_WGDD_C WHERE matnr=? or ktextmat=? or zqmname1=?";
			 value = new String[]{condition,condition,condition};
		}
		
		List<Wgddc> listResult = null;
		try {
			listResult = (List) dbmanager.queryData2Object(sql,value , Wgddc.class);
		} catch (Exception e) {			
			e.printStackTrace();
			// On a query failure the caller's list is returned unchanged rather than cleared.
			return new CommitResult(false,"执行数据库操作异常");
		}
		if(listResult == null || listResult.isEmpty()){
			listWgddc.clear();
			return new CommitResult(true, "");
		}
		int count = listResult.size();
		listWgddc.clear();
		for(int i = 0; i < count; i++){
			listWgddc.add(listResult.get(i));
		}
		return new CommitResult(true,"");
	}
}
