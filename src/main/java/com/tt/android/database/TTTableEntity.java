/*
 * Groups a table's primary key entry with the list of its column entries. TTTableFactory leaves
 * the key entry null when the class has no key field.
 */
package com.tt.android.database;

import java.util.List;

/**
 * 数据表结构：主键与其它列
 */
public class TTTableEntity {
	private TTPKProperEntity pkProperyEntity;
	private List<TTPropertyEntity> propertieArrayList;

	public TTTableEntity(TTPKProperEntity pkProperyEntity, List<TTPropertyEntity> propertieArrayList) {
		this.pkProperyEntity = pkProperyEntity;
		this.propertieArrayList = propertieArrayList;
	}

	public TTPKProperEntity getPkProperyEntity() {
		return pkProperyEntity;
	}

	public List<TTPropertyEntity> getPropertieArrayList() {
		return propertieArrayList;
	}
}
