/*
 * Describes one file waiting for upload: its local path, its file name, the name shown to the user
 * and the name given by the server. Only the path can be read back through this class.
 */
package com.belvodex.hmp_tools.entity;

/**
 * 待上传的文件
 */
public class UploadItem {
	/** 文件路径 */
	private String itemPath;
	/** 文件名称 */
	private String itemName;
	/** 显示的文件名称（服务器改名前的名称） */
	private String showItmeName;
	/** 服务器改名后的文件名称 */
	private String newItemName;

	public String getItemPath() {
		return itemPath;
	}

	public void setItemPath(String itemPath) {
		this.itemPath = itemPath;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setShowItmeName(String showItmeName) {
		this.showItmeName = showItmeName;
	}

	public void setNewItemName(String newItemName) {
		this.newItemName = newItemName;
	}
}
