package com.belvodex.hmp_tools.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.hmp_tools.util.PrefrenceUtil;

/**
 * Singleton holding the progress image id, backed by the "WaitLayerInfo" preferences file opened
 * in private mode.
 */
public class WaitLayerInfo {
	private static WaitLayerInfo waitLayerInfo;
	private Context context;
	private SharedPreferences preferences;
	private int progressImg;

	/**
	 * 构造方法
	 * @param context
	 */
	private WaitLayerInfo(Context context) {
		this.context = context;
		// Unlike the other holders, this opens preferences directly rather than through
		// PrefrenceUtil.getPrefrence.
		this.preferences = context.getSharedPreferences("WaitLayerInfo",Context.MODE_PRIVATE);
	}
	
	/**
	 * 单例方法
	 * @param context
	 * @return
	 */
	public static WaitLayerInfo getInstance(Context context) {
		if (waitLayerInfo == null)	waitLayerInfo = new WaitLayerInfo(context);
		return waitLayerInfo;
	}


	public Integer getProgressImg() {
		// Zero or a negative value counts as unset and triggers a reload, so a stored id of 0 is
		// re-read on every call.
		if(this.progressImg <= 0){
			this.progressImg = PrefrenceUtil.getSPInt(this.preferences,"progressImg");
		}
		return progressImg;
	}

	/**
	 * Takes an Integer that is unboxed when assigned to the int field, so passing null throws
	 * NullPointerException.
	 */
	public void setProgressImg(Integer progressImg) {
		PrefrenceUtil.putIntExtra(this.preferences,"progressImg",progressImg);
		this.progressImg = progressImg;
	}
}
