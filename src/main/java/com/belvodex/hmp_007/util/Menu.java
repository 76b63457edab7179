package com.belvodex.hmp_007.util;

/***
 * 菜单实体
 */
public class Menu {
     /**
     * 权限代码
     */
    private  String MenuID;
 
    /**
     * 权限代码*
     */

    private String PMenuID;
    /**
     * 页面地址
     */
    private String ClassName;
    /**
     * 权限名称
     */
    private String MenuName;
    /**
     * 排序
     */
    private int OrderNO;
	
    /** 
     * 获取:权限代码
     */
    public String get_menuid(){return this.MenuID;}
    /** 
     * 设置:权限代码
     */
    public void set_menuid(String menuid){this.MenuID=menuid;}
    /** 
     * 获取:权限代码 
     */
    public String get_pmenuid(){return this.PMenuID;}
    /** 
     * 设置:权限代码
     */
    public void set_pmenuid(String pmenuid){this.PMenuID=pmenuid;}
    /** 
     * 获取:页面地址 
     */
    public String get_classname(){return this.ClassName;}
    /** 
     * 设置:页面地址 
     */
    public void set_classname(String classname){this.ClassName=classname;}
    /** 
     * 获取:权限名称 
     */
    public String get_menuname(){return this.MenuName;}
    /** 
     * 设置:权限名称 
     */
    public void set_menuname(String menuname){this.MenuName=menuname;}
    /** 
     * 获取:排序 
     */
    public int get_orderno(){return this.OrderNO;}
    /** 
     * 设置:排序 
     */
    public void set_orderno(int orderno){this.OrderNO=orderno;}
}
