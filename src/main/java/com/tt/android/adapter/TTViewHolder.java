package com.tt.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TTViewHolder 
{
	
	/**
	 * 界面控制缓存
	 */
	private final SparseArray<View> mViews;
	
	/**
	 * 列表单元布局
	 */
	private View mConvertView;
	
	/**
	 * 构造函数
	 * @param context
	 * @param parent
	 * @param layoutId
	 * @param position
	 */
	private TTViewHolder(Context context, ViewGroup parent, int layoutId, int position)
	{
		//构造参数初始化
		this.mViews = new SparseArray<View>();
		
		//布局扩展
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		
		//设置标记
		mConvertView.setTag(this);
	}

	
	/**
	 * 获取用于显示的单元标识
	 * @param context
	 * @param convertView
	 * @param parent
	 * @param layoutId
	 * @param position
	 * @return
	 */
	public static TTViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
			int position){
		// A new holder stores itself as the view tag, so a recycled convertView always yields its
		// own holder.
		if (convertView == null) {
			return new TTViewHolder(context, parent, layoutId, position);
		}
		return (TTViewHolder) convertView.getTag();
	}
	
	/**
	 * 获取指定 ID 的控制
	 * @param viewId
	 * @return
	 */
	public <T extends View> T  getView(int viewId){
		
		// Lookups are cached per id; an id missing from the layout caches null and is searched
		// again on the next call.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// Unchecked cast: a wrong T fails at the caller with ClassCastException.
		return (T) view;
	} 
	
	/**
	 * 获取单元布局
	 * @return
	 */
	public View getConvertView() {
		return mConvertView;
    }
	
	
}
