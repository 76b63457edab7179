/*
 * Row of table T_WGZJ recording one inspection result, with int codes for outcome and submit state
 * and an in-memory link to its Wgddc.
 */
package com.belvodex.hmp_007.vo.entity;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;

/**
 * 外购质检记录：type 0合格 1让步接收 2退货 3部分退货；state 0已提交SAP 1未提交
 */
@TTInjectTable(name = "T_WGZJ")
public class Wgzj {
	/**
	 * Database-assigned key; an unsaved object holds 0, and the auto-increment field is left out
	 * of the INSERT.
	 */
	@TTInjectColumn(isPK = true, autoIncreament = true)
	private int id;
	@TTInjectColumn
	private String prueflos;
	/**
	 * quality, state and type are primitives, so InsertSqlBuilder always writes them; a fresh
	 * object starts at 0 for each, which for type and state is already one of the codes in the
	 * class comment.
	 */
	@TTInjectColumn
	private int quality;
	@TTInjectColumn
	private String datatime;
	@TTInjectColumn
	private int state;
	@TTInjectColumn
	private int type;
	@TTInjectColumn
	private String operator;
	@TTInjectColumn
	private String reasonCode;
	@TTInjectColumn
	private String itemCode;
	@TTInjectColumn
	private String lifnr;
	/**
	 * Marked as not a column, so it is not stored with the row; in this class only setOwner
	 * assigns it.
	 */
	@TTInjectNotColumn
	private Wgddc owner;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPrueflos() {
		return prueflos;
	}

	public void setPrueflos(String prueflos) {
		this.prueflos = prueflos;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public String getDatatime() {
		return datatime;
	}

	public void setDatatime(String datatime) {
		this.datatime = datatime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getLifnr() {
		return lifnr;
	}

	public void setLifnr(String lifnr) {
		this.lifnr = lifnr;
	}

	public Wgddc getOwner() {
		return owner;
	}

	public void setOwner(Wgddc owner) {
		this.owner = owner;
	}
}
