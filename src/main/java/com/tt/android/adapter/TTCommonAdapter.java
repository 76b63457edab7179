/*
 * A BaseAdapter over a list whose rows all come from one layout. getView lets TTViewHolder supply
 * or reuse the row view for the position, passes it with the item to the subclass's convert, and
 * returns the holder's view.
 */
package com.tt.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：列表数据按引用保存，单元由 TTViewHolder 缓存，子类在 convert 中填充
 */
public abstract class TTCommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public TTCommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TTViewHolder viewHolder = TTViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	/**
	 * 填充单元
	 */
	public abstract void convert(TTViewHolder helper, T item);
}
