/*
 * Converts the first output table of a SAP OutputEntity into a list of Wgddc objects, one per row,
 * by copying named columns into setters. It returns null when the entity, its table list or the
 * first table is missing; an empty first table gives an empty list. A single instance is created
 * lazily and handed out by getInstance.
 */
package com.belvodex.hmp_007.service.impl;

import com.belvodex.hmp_007.sap.OutputEntity;
import com.belvodex.hmp_007.service.ISapOutputDataParser;
import com.belvodex.hmp_007.vo.entity.Wgddc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SapOutputDataParserImpl implements ISapOutputDataParser {
	
	private static SapOutputDataParserImpl instance ;
	
	public static SapOutputDataParserImpl getInstance(){
		if(null==instance){
			instance = new SapOutputDataParserImpl();
		}
		return instance;
	}
	
	private SapOutputDataParserImpl(){
	
	}
	
	@Override
	public ArrayList<Wgddc> parserWgddcList(OutputEntity entity) {
		ArrayList<Wgddc> wgddcList = new ArrayList<Wgddc>();
		
		if(null==entity){
			return null;
		}
		List<List<Map<String,String>>> output = entity.getOutTable();
		if(null==output || output.size() == 0){
			return null;
		}
		// Only the first table is read; any further tables in the output are ignored.
		List<Map<String,String>> list = output.get(0);
		if(null==list){
			return null;
		}
		int count = list.size();
		for(int i = 0;i <count;i++){
			Map<String,String> row = list.get(i);
			Wgddc wgddc = new Wgddc() ;
			wgddc.setBukrs(row.get("BUKRS"));
			wgddc.setWerk(row.get("WERK"));
			wgddc.setPrueflos(row.get("PRUEFLOS"));
			wgddc.setMatnr(row.get("MATNR"));
			wgddc.setKtextmat(row.get("KTEXTMAT"));
			wgddc.setLifnr(row.get("LIFNR"));
			wgddc.setZqmname1(row.get("ZQMNAME1"));
			// The quantity is parsed as a double and then truncated, so "12.7" becomes 12. A
			// missing column throws NullPointerException and non-numeric text throws
			// NumberFormatException, and neither is caught here.
			wgddc.setLosmenge((int) Double.parseDouble(row.get("LOSMENGE")));
			wgddc.setMengeneinh(row.get("MENGENEINH"));
			wgddc.setZlgobe(row.get("ZLGOBE"));
			wgddcList.add(wgddc);
		}
		return wgddcList;
	}

}
