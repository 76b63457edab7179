/*
 * Serializable menu entry that stores an ID, a parent menu ID, a class name, a display name and an
 * order number.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/**
 * 菜单实体类
 */
public class Menu implements Serializable{
	private String MenuID;
	private String PMenuID;
	private String ClassName;
	private String MenuName;
	private int OrderNO;

	/**
	 * Accessors use lowercase underscored names that differ from the field names, so callers must
	 * use these forms.
	 */
	public String get_menuid() {
		return MenuID;
	}

	public void set_menuid(String menuid) {
		this.MenuID = menuid;
	}

	public String get_pmenuid() {
		return PMenuID;
	}

	public void set_pmenuid(String pmenuid) {
		this.PMenuID = pmenuid;
	}

	public String get_classname() {
		return ClassName;
	}

	public void set_classname(String classname) {
		this.ClassName = classname;
	}

	public String get_menuname() {
		return MenuName;
	}

	public void set_menuname(String menuname) {
		this.MenuName = menuname;
	}

	public int get_orderno() {
		return OrderNO;
	}

	public void set_orderno(int orderno) {
		this.OrderNO = orderno;
	}

}
