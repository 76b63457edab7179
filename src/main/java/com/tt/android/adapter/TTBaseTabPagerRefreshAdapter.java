/*
 * Serves a list of fragments and a parallel list of titles to a ViewPager through
 * FragmentPagerAdapter, so both lists must line up by index. When a callback is given,
 * instantiateItem passes every fragment it returns to that callback along with its position.
 * Because getItemPosition always answers POSITION_NONE, notifyDataSetChanged makes the pager
 * rebuild its pages.
 */
package com.tt.android.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 支持数据变化时Pager刷新
 * 
 * 
 */

public class TTBaseTabPagerRefreshAdapter extends FragmentPagerAdapter {
	protected List<Fragment> mFragments; // 每个Fragment对应一个Page
	// 每个页面标题对应一个项目的类型

	protected List<String> mTitles;
	FragmentManager fm;
	/**
	 * Stays null unless the four-argument constructor is used, and then instantiateItem skips the
	 * data hook.
	 */
	CallBack callBack=null;

	public interface CallBack{
		public void setFragmentData(Fragment fragment,int position);
	}
	/**
	 * Leaves both lists null, so mFragments must be filled before the pager calls getCount.
	 */
	public TTBaseTabPagerRefreshAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	public TTBaseTabPagerRefreshAdapter(List<Fragment> fragments,
			FragmentManager fm, List<String> titles) {
		super(fm);
		this.fm = fm;
		mFragments = fragments;
		mTitles = titles;

	}
	public TTBaseTabPagerRefreshAdapter(List<Fragment> fragments,
			FragmentManager fm, List<String> titles,CallBack callBack) {
		super(fm);
		this.fm = fm;
		mFragments = fragments;
		mTitles = titles;
		this.callBack=callBack;

	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles.get(position).toString().toUpperCase();
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	/**
	 * 删除全部的Fragment
	 */
	public void clearMangerFragments() {
		// Removes every held fragment from the manager in one transaction and then empties the
		// list, so getCount reports zero afterwards.
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < mFragments.size(); i++) {
			ft.remove(mFragments.get(i));
		}
		ft.commit();
		mFragments.clear();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if(callBack==null)
			return super.instantiateItem(container, position);

		Fragment fragment=(Fragment) super.instantiateItem(container, position);
		
		callBack.setFragmentData(fragment, position);
		return fragment;
	}
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
