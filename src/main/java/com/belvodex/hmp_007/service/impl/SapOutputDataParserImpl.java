package com.belvodex.hmp_007.service.impl;

import com.belvodex.hmp_007.sap.OutputEntity;
import com.belvodex.hmp_007.service.ISapOutputDataParser;
import com.belvodex.hmp_007.vo.entity.Wgddc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SapOutputDataParserImpl implements ISapOutputDataParser {
	
	/**
	 * Created lazily without synchronization, so two threads calling at once can each build an
	 * instance.
	 */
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
		ArrayList<Wgddc> wlist = new ArrayList<Wgddc>();
		
		// Returns null, not an empty list, when there is no entity, no output table, or a null
		// first table; callers must check for null.
		if(null==entity){
			return null;
		}
		List<List<Map<String,String>>> output = entity.getOutTable();
		if(null==output || output.size() == 0){
			return null;
		}
		// Only the first output table is read; any further tables are ignored.
		List<Map<String,String>> list = output.get(0);
		if(null==list){
			return null;
		}
		int l = list.size();
		for(int i = 0;i <l;i++){
			Map<String,String> h = list.get(i);
			Wgddc w = new Wgddc() ;
			w.setBukrs(h.get("BUKRS"));
			w.setWerk(h.get("WERK"));
			w.setPrueflos(h.get("PRUEFLOS"));
			w.setMatnr(h.get("MATNR"));
			w.setKtextmat(h.get("KTEXTMAT"));
			w.setLifnr(h.get("LIFNR"));
			w.setZqmname1(h.get("ZQMNAME1"));
			// LOSMENGE may arrive as a decimal string; "12.000" becomes 12. Fractions are cut off,
			// so "2.7" becomes 2. A missing or non-numeric value throws.
			w.setLosmenge((int) Double.parseDouble(h.get("LOSMENGE")));
			w.setMengeneinh(h.get("MENGENEINH"));
			w.setZlgobe(h.get("ZLGOBE"));
			wlist.add(w);
		}
		return wlist;
	}

}
