package com.tt.android.database;

import java.util.List;

/**
 * 数据表结构：主键与其它列
 */
public class TTTableEntity {
	private String tableName;
	private TTPKProperEntity pkProperyEntity;
	private List<TTPropertyEntity> propertieArrayList;

	public TTTableEntity(String tableName, TTPKProperEntity pkProperyEntity, List<TTPropertyEntity> propertieArrayList) {
		this.tableName = tableName;
		this.pkProperyEntity = pkProperyEntity;
		this.propertieArrayList = propertieArrayList;
	}

	public String getTableName() {
		return tableName;
	}

	public TTPKProperEntity getPkProperyEntity() {
		return pkProperyEntity;
	}

	public List<TTPropertyEntity> getPropertieArrayList() {
		return propertieArrayList;
	}
}
