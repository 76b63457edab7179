package com.belvodex.hmp_tools.tools.storage.sqltation.entity;

/**
 * Adds no state; the type alone marks a property as the primary key.
 */
public class PKPropertyEntity extends PropertyEntity {

	public PKPropertyEntity() {

	}

	public PKPropertyEntity(String name, Class<?> typeEquals, Object defaultValue, boolean isNull, boolean isForeign,
			boolean isPK, String comment) {
		super(name, typeEquals, defaultValue, isNull, isForeign, isPK, comment);
	}

}
