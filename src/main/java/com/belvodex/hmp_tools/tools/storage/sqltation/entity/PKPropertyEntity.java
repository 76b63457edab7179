/*
 * A PropertyEntity subtype whose constructors pass every argument unchanged to the superclass. It
 * adds no fields or behaviour.
 */
package com.belvodex.hmp_tools.tools.storage.sqltation.entity;

public class PKPropertyEntity extends PropertyEntity {

	public PKPropertyEntity() {

	}

	public PKPropertyEntity(String name, Class<?> type, Object defaultValue, boolean isNull, boolean isForeign,
			boolean isPK, String comment) {
		super(name, type, defaultValue, isNull, isForeign, isPK, comment);
	}

}
