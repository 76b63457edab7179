/*
 * Serves pages from a supplied fragment list: page n is element n of al_fgm1 and the page count is
 * the list size. The caller's list object is stored as is.
 */
package com.belvodex.hmp_007.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AssignDataAdapter extends FragmentPagerAdapter {
	public ArrayList<Fragment> al_fgm1;

	public AssignDataAdapter(FragmentManager fm) {
		super(fm);
	}

	public AssignDataAdapter(FragmentManager fm, ArrayList<Fragment> al_fgm1) {
		super(fm);
		this.al_fgm1 = al_fgm1;
	}

	@Override
	public Fragment getItem(int position) {
		return al_fgm1.get(position);
	}

	@Override
	public int getCount() {
		return al_fgm1.size();
	}

}
