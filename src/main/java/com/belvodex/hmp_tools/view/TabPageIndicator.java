/*
 * Keeps a horizontally scrolling row of text tabs in step with a ViewPager. setViewPager builds
 * one tab per adapter page from its title and wires both directions: a tab click moves the pager,
 * and a page change restyles the tabs. Both paths end in setCurrentItem, which marks the chosen
 * tab and scrolls it toward the middle. The tab row is the only state they share, and child i is
 * the tab of page i.
 */
package com.belvodex.hmp_tools.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标签条：每页一个标签（页标题），点标签翻到该页，翻页时选中对应标签
 */
public class TabPageIndicator extends HorizontalScrollView {
	/**
	 * The scroll view's single child; it holds only TextViews, which setCurrentItem casts by
	 * index.
	 */
	private final LinearLayout tabLayout;
	private ViewPager viewPager;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		// Wrap-content width lets the row grow wider than the view so that it can scroll.
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrentItem(position);
			}
		});
		tabLayout.removeAllViews();
		// The adapter must already be set on the pager; its count and titles at this moment decide
		// the tabs.
		PagerAdapter adapter = viewPager.getAdapter();
		// 16 dp in pixels; at density 2.0 this gives 32 px left and right and 16 px top and
		// bottom.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, pad / 2, pad, pad / 2);
			tab.setTextSize(16);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		setCurrentItem(viewPager.getCurrentItem());
	}

	/** 选中的标签蓝底白字，其余白底黑字 */
	private void setCurrentItem(int item) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			tab.setSelected(i == item);
			tab.setTextColor(i == item ? Color.WHITE : Color.BLACK);
			tab.setBackgroundColor(i == item ? 0xFF1E6FC8 : Color.WHITE);
			if (i == item) {
				// Puts the tab's centre at the view's centre: tab left 400, tab width 100 and view
				// width 300 give 400 - 100 = 300. HorizontalScrollView clamps targets outside its
				// range, such as the negatives produced for the first tabs.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	}
}
