package com.tt.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：子类只需实现convert，把一条数据填入TTViewHolder
 */
public abstract class TTCommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	/** 数据集合（保持调用者的引用，修改后调用notifyDataSetChanged即可刷新） */
	protected List<T> mDatas;
	/** 列表单元布局 */
	protected final int mItemLayoutId;

	public TTCommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TTViewHolder viewHolder = TTViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	/**
	 * 填充单元数据
	 * @param helper 单元控件缓存
	 * @param item 单元数据
	 */
	public abstract void convert(TTViewHolder helper, T item);
}
