/*
 * One carousel news item; text fields start as "", and picName is public, so it can be read or
 * written directly as well as through setPicName.
 */
package com.belvodex.hmp_tools.entity.news;

import java.io.Serializable;

/**
 * 一条图片新闻（轮播图）
 */
public class NewsPic implements Serializable {
	private String NewsID = "";
	private String Title = "";
	private String NewsURL = "";
	private String ClassID = "";
	/** 图片地址 */
	public String picName = "";

	public String getNewsID() {
		return NewsID;
	}

	public void setNewsID(String newsID) {
		NewsID = newsID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	/**
	 * NewsURL and ClassID are write-only here.
	 */
	public void setNewsURL(String newsURL) {
		NewsURL = newsURL;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}
}
