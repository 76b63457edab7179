/*
 * Row of table T_WGDD_C, mapped field by field through the TT column annotations; each annotated
 * field is one column, and the getters and setters only copy values.
 */
package com.belvodex.hmp_007.vo.entity;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectTable;

/**
 * 外购检验批(SAP质检批)，本地表 T_WGDD_C
 */
@TTInjectTable(name = "T_WGDD_C")
public class Wgddc {
	/**
	 * Filled by the database, so an unsaved object holds 0; InsertSqlBuilder leaves out fields
	 * that DBAnnotationUtil.isAutoIncrement reports.
	 */
	@TTInjectColumn(isPK = true, autoIncreament = true)
	private int id;
	/**
	 * InsertSqlBuilder skips String columns left null, so those columns take the table default.
	 */
	@TTInjectColumn
	private String bukrs;
	@TTInjectColumn
	private String werk;
	/**
	 * Wgzj holds a field of the same name next to its owner reference.
	 */
	@TTInjectColumn
	private String prueflos;
	@TTInjectColumn
	private String matnr;
	@TTInjectColumn
	private String ktextmat;
	@TTInjectColumn
	private String lifnr;
	@TTInjectColumn
	private String zqmname1;
	/**
	 * A primitive int is never null, so InsertSqlBuilder always writes it, 0 included.
	 */
	@TTInjectColumn
	private int losmenge;
	@TTInjectColumn
	private String mengeneinh;
	@TTInjectColumn
	private String zlgobe;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBukrs() {
		return bukrs;
	}

	public void setBukrs(String bukrs) {
		this.bukrs = bukrs;
	}

	public String getWerk() {
		return werk;
	}

	public void setWerk(String werk) {
		this.werk = werk;
	}

	public String getPrueflos() {
		return prueflos;
	}

	public void setPrueflos(String prueflos) {
		this.prueflos = prueflos;
	}

	public String getMatnr() {
		return matnr;
	}

	public void setMatnr(String matnr) {
		this.matnr = matnr;
	}

	public String getKtextmat() {
		return ktextmat;
	}

	public void setKtextmat(String ktextmat) {
		this.ktextmat = ktextmat;
	}

	public String getLifnr() {
		return lifnr;
	}

	public void setLifnr(String lifnr) {
		this.lifnr = lifnr;
	}

	public String getZqmname1() {
		return zqmname1;
	}

	public void setZqmname1(String zqmname1) {
		this.zqmname1 = zqmname1;
	}

	public int getLosmenge() {
		return losmenge;
	}

	public void setLosmenge(int losmenge) {
		this.losmenge = losmenge;
	}

	public String getMengeneinh() {
		return mengeneinh;
	}

	public void setMengeneinh(String mengeneinh) {
		this.mengeneinh = mengeneinh;
	}

	public String getZlgobe() {
		return zlgobe;
	}

	public void setZlgobe(String zlgobe) {
		this.zlgobe = zlgobe;
	}
}
