/*
 * Turns the output of a remote call into a list of Wgddc records.
 */
package com.belvodex.hmp_007.service;

import com.belvodex.hmp_007.sap.OutputEntity;
import com.belvodex.hmp_007.vo.entity.Wgddc;

import java.util.ArrayList;

/**
 * Sap返回数据的解析类
 */
public interface ISapOutputDataParser {

	public abstract ArrayList<Wgddc> parserWgddcList(OutputEntity parentOutput);

}
