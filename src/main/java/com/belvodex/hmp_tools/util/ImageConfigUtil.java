/*
 * Builds Universal Image Loader display options; each call returns a new options object, and both
 * kinds cache in memory and on disk.
 */
package com.belvodex.hmp_tools.util;

import com.belvodex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片显示参数（Universal Image Loader）
 */
public class ImageConfigUtil {
	/** 列表缩略图：加载中、无地址、失败时显示默认图 */
	public static DisplayImageOptions getDisplayImageOptionsListView() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_pic_default)
				.showImageForEmptyUri(R.drawable.news_pic_default)
				.showImageOnFail(R.drawable.news_pic_default)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/** 轮播图：无地址、失败时显示默认图 */
	public static DisplayImageOptions getDisplayImageOptionsViewPager() {
		// Unlike the list options, no image is set for the loading state.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.news_pic_default)
				.showImageOnFail(R.drawable.news_pic_default)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}
}
