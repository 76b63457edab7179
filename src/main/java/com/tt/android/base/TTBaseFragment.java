/*
 * Base fragment that builds its view through subclass hooks and decides when its data loads.
 * onCreateView inflates the view through initView and binds widgets through initFindViewById.
 * onActivityCreated marks setup as done, wires listeners and loads data at once unless loading is
 * lazy. With lazy loading, data loads each time the fragment is shown after setup.
 */
package com.tt.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 
 * ClassName: TTBaseFragment <br/>
 * Function: fragment 基类.避免在每个fragment中都实现同样的方法,只需要继承这个基类即可 <br/>
 * 
 */
public abstract class TTBaseFragment extends Fragment {
	private boolean mIsInitFinished = false;
	/**
	 * Defaults to true, so by default initData runs only when the fragment is shown again, not at
	 * creation.
	 */
	protected boolean mIsLazyInitData = true;		//是否延时初始化
	public FragmentActivity mActivity;

	public TTBaseFragment() {
		super();
	}

	public TTBaseFragment(boolean isLazyInitData) {
		super();
		this.mIsLazyInitData = isLazyInitData;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = initView(inflater); // 初始化视图
		initFindViewById(view); // 初始化组件
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mIsInitFinished = true;
		initEvent();		//初始化监听
		if (!mIsLazyInitData) {
			//非延时加载数据
			initData();
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (mIsLazyInitData && !hidden && mIsInitFinished) {
			//延时加载数据
			initData();
		}
	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the flag stops onHiddenChanged from loading data into a destroyed fragment.
		mIsInitFinished = false;
	}

	/**
	 * 初始化组件
	 */
	protected abstract void initFindViewById(View view);

	/**
	 * 初始化布局
	 */
	public abstract View initView(LayoutInflater inflater);

	/**
	 * 初始化监听
	 */
	protected void initEvent() {

	};

	/**
	 * 初始化数据
	 */
	public abstract void initData();

}
