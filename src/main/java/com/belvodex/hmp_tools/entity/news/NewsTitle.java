/*
 * One news category, used as a tab; all four fields start as "", and OrderNo and ParentId can be
 * set but not read through this class.
 */
package com.belvodex.hmp_tools.entity.news;

/**
 * 新闻分类（一个标签页）
 */
public class NewsTitle {
	private String ClassId = "";
	private String ClassName = "";
	private String OrderNo = "";
	private String ParentId = "";

	public String getClassId() {
		return ClassId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}
}
