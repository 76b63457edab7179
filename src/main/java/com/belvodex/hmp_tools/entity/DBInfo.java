/*
 * Holds database connection settings in one shared object, caching each string setting in a field
 * and persisting it to the preferences PrefrenceUtil opens for the R.string.dbInfo name. Getters
 * load a setting from preferences only when the cached field is blank, and setters write to
 * preferences before updating the field. The connection type is kept in memory only.
 */
package com.belvodex.hmp_tools.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.R;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.PrefrenceUtil;

public class DBInfo {
	private static DBInfo dbInfo;
	private Context context;
	private SharedPreferences preferences;
	private String dbFilePath;
	private String dbName;
	private String assetFileName;
	/**
	 * Not persisted, so each new instance starts at the file connection type whatever was set
	 * before.
	 */
	private int connType = R.id.db_conn_type_file;

	/**
	 * 构造方法
	 * @param context
	 */
	private DBInfo(Context context) {
		this.context = context;
		this.preferences = PrefrenceUtil.getPrefrence(context,R.string.dbInfo);
	}
	
	/**
	 * 单例方法
	 * @param context
	 * @return
	 */
	public static synchronized DBInfo getInstance(Context context) {
		// The Context of the first call is kept; later calls ignore their argument and return the
		// same instance.
		if (dbInfo == null)	dbInfo = new DBInfo(context);
		return dbInfo;
	}

	public String getDbFilePath() {
		if(BaseStringUtil.isBlank(this.dbFilePath))
			this.dbFilePath = PrefrenceUtil.getSpString(this.preferences,context,R.string.dbFilePath);
		return dbFilePath;
	}

	public void setDbFilePath(String dbFilePath) {
		// Preferences are written before the field, so a later instance reading the same key sees
		// this value.
		PrefrenceUtil.putExtra(this.preferences,context,R.string.dbFilePath,dbFilePath);
		this.dbFilePath = dbFilePath;
	}

	public String getDbName() {
		if(BaseStringUtil.isBlank(this.dbName))
			this.dbName = PrefrenceUtil.getSpString(this.preferences,context,R.string.dbName);
		return dbName;
	}

	public void setDbName(String dbName) {
		PrefrenceUtil.putExtra(this.preferences,context,R.string.dbName,dbName);
		this.dbName = dbName;
	}

	public String getAssetFileName() {
		if(BaseStringUtil.isBlank(this.assetFileName))
			this.assetFileName = PrefrenceUtil.getSpString(this.preferences,context,R.string.assetFileName);
		return assetFileName;
	}

	public void setAssetFileName(String assetFileName) {
		PrefrenceUtil.putExtra(this.preferences,context,R.string.assetFileName,assetFileName);
		this.assetFileName = assetFileName;
	}

	public int getConnType() {
		return connType;
	}

	public void setConnType(int connType) {
		this.connType = connType;
	}

	
	
}
