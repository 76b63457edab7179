/*
 * A serializable request that names a remote function and holds its input values and its output
 * layout. InField maps field names to scalar values. InTable maps table names to rows of
 * column-to-value maps. OutField is a plain list of field names. OutTable maps table names to
 * arrays of column names. When Gson serializes it, as OtherService does with its input, the
 * capitalised field names become the JSON keys.
 */
package com.belvodex.hmp_007.sap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InputEntity implements Serializable {

	private Map<String, String> InField;
	private Map<String, List<Map<String, String>>> InTable;

	private String[] OutField;
	private Map<String, String[]> OutTable;

	/** 函数名称 */
	private String SAPName = "";

	public InputEntity() {
		super();
	}

	/**
	 * Stores the given maps and arrays by reference. Changing them later also changes this
	 * request.
	 */
	public InputEntity(String SAPName,
			Map<String, String> inField,
			Map<String, List<Map<String, String>>> inTable, String[] outField,
			Map<String, String[]> outTable) {
		super();
		InField = inField;
		InTable = inTable;
		OutField = outField;
		OutTable = outTable;
		this.SAPName = SAPName;
	}

	public String getSAPName() {
		return SAPName;
	}

	public void setSAPName(String sAPName) {
		SAPName = sAPName;
	}

	public Map<String, String> getInField() {
		return InField;
	}

	public void setInField(Map<String, String> inField) {
		InField = inField;
	}

	public String[] getOutField() {
		return OutField;
	}

	public void setOutField(String[] outField) {
		OutField = outField;
	}

	public Map<String, List<Map<String, String>>> getInTable() {
		return InTable;
	}

	public void setInTable(Map<String, List<Map<String, String>>> inTable) {
		InTable = inTable;
	}

	public Map<String, String[]> getOutTable() {
		return OutTable;
	}

	public void setOutTable(Map<String, String[]> outTable) {
		OutTable = outTable;
	}

}
