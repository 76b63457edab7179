/*
 * One news list entry as read from the server, plus a local isClicked flag; being Serializable, it
 * can be passed in an Intent or Bundle.
 */
package com.belvodex.hmp_tools.entity.news;

import java.io.Serializable;

/**
 * 一条新闻（列表项）
 */
public class News implements Serializable {
	/**
	 * All text fields start as "", so a getter returns null only if its setter was given null.
	 */
	private String NewsID = "";
	private String Title = "";
	private String ThumbNail = "";
	private String ModDate = "";
	private String HITS = "";
	private String ClassID = "";
	private String NewsURL = "";
	/** 是否已点开看过 */
	private boolean isClicked;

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

	public String getThumbNail() {
		return ThumbNail;
	}

	public void setThumbNail(String thumbNail) {
		ThumbNail = thumbNail;
	}

	public String getModDate() {
		return ModDate;
	}

	public void setModDate(String modDate) {
		ModDate = modDate;
	}

	public String getHITS() {
		return HITS;
	}

	public void setHITS(String hITS) {
		HITS = hITS;
	}

	/**
	 * ClassID and NewsURL have setters only and cannot be read back here.
	 */
	public void setClassID(String classID) {
		ClassID = classID;
	}

	public void setNewsURL(String newsURL) {
		NewsURL = newsURL;
	}

	public boolean getIsClicked() {
		return isClicked;
	}

	public void setIsClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
}
