/*
 * Shows a two-page tabbed screen whose pages are the recent-records fragment and the
 * unsynced-records fragment, held in a ViewPager. onCreate inflates the layout and initGUI builds
 * the fragment list along with parallel lists of tab titles and tab images. The pager then gets an
 * AllDataAdapter over that fragment list and a page-change listener. Clicking a title jumps the
 * pager to its page, and each page change recolours the titles and swaps the tab images so only
 * the selected tab looks active. The settings and back buttons each open another activity and
 * finish this one.
 */
package com.belvodex.hmp_007.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.adapter.AllDataAdapter;
import com.belvodex.hmp_007.util.AnimUtils;
import com.belvodex.hmp_007.util.GlobleAPP;

import java.util.ArrayList;

public class WgOrderTraceActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView recentTextView, unsyncTextView;
	private RecentlyRecordFgmActivity recentlyRecordFgmActivity;
	private UnSyncRecoredFgmActivity unSyncRecoredFgmActivity;

	private ImageView back, sysSetting;
	private ViewPager orderTraceViewPage;
	private ImageView recentImageView, unsyncImageView;
	/**
	 * The fragment, image and title lists share index order: 0 is the recent page and its tab, 1
	 * is the unsynced page and its tab. Both onClick and onPageSelected rely on this order.
	 */
	private ArrayList<Fragment> orderTraceFragmentList;
	private ArrayList<ImageView> imageTextList;
	private ArrayList<TextView> titleTextList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because the platform rejects window features
		// requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		GlobleAPP.getInstance().addActivity(this);

		setContentView(R.layout.ordertrace_activity);
		initGUI();
		// initGUI must run first, because the adapter is given orderTraceFragmentList, which
		// initGUI creates.
		orderTraceViewPage.setAdapter(new AllDataAdapter(
				getSupportFragmentManager(), orderTraceFragmentList));
		orderTraceViewPage.setOnPageChangeListener(viewPageChange);

	}

	private void initGUI() {
		((TextView) this.findViewById(R.id.navigationtextview))
				.setText("提交订单记录跟踪");
		orderTraceViewPage = (ViewPager) this
				.findViewById(R.id.orderTraceViewPage);

		recentlyRecordFgmActivity = new RecentlyRecordFgmActivity();
		unSyncRecoredFgmActivity = new UnSyncRecoredFgmActivity();

		orderTraceFragmentList = new ArrayList<Fragment>();
		orderTraceFragmentList.add(recentlyRecordFgmActivity);
		orderTraceFragmentList.add(unSyncRecoredFgmActivity);

		imageTextList = new ArrayList<ImageView>();
		recentImageView = (ImageView) this.findViewById(R.id.imageView1);
		unsyncImageView = (ImageView) this.findViewById(R.id.imageView2);

		imageTextList.add(recentImageView);
		imageTextList.add(unsyncImageView);

		titleTextList = new ArrayList<TextView>();
		recentTextView = (TextView) this.findViewById(R.id.textView1);
		unsyncTextView = (TextView) this.findViewById(R.id.textView2);

		recentTextView.setOnClickListener(this);
		unsyncTextView.setOnClickListener(this);

		titleTextList.add(recentTextView);
		titleTextList.add(unsyncTextView);

		sysSetting = (ImageView) this.findViewById(R.id.orderTraceSysSetting);
		sysSetting.setOnClickListener(this);

		back = (ImageView) this.findViewById(R.id.orderTraceRetrunBack);
		back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.orderTraceSysSetting:

			intent = new Intent();
			intent.setClass(WgOrderTraceActivity.this,
					SystemSettingActivity.class);
			startActivity(intent);
			// Applies the right-in/left-out animation pair to the transition just started; finish
			// then drops this screen so it is not returned to.
			AnimUtils.bothActivityAnim(WgOrderTraceActivity.this,
					R.anim.dialog_right_in, R.anim.dialog_left_out);
			finish();

			break;
		case R.id.orderTraceRetrunBack:

			// Back starts PurchasedPartActivity as a new screen and finishes this one, with no
			// custom transition.
			intent = new Intent();
			intent.setClass(WgOrderTraceActivity.this,
					PurchasedPartActivity.class);
			startActivity(intent);
			finish();

			break;
		case R.id.textView1:
			orderTraceViewPage.setCurrentItem(0);
			break;
		case R.id.textView2:
			orderTraceViewPage.setCurrentItem(1);
			break;

		default:
			break;

		}

	}

	/**
	 * 在ViewPager的监听器中,根据滑动的位置,切换分页的Tab切换的实现类 当Tab的位置改变时，切换Tab的样式
	 */
	ViewPager.OnPageChangeListener viewPageChange = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Visits every page index, so exactly one tab is styled active. For example, selecting
			// page 1 turns title 1 blue with the select image and title 0 black with the unselect
			// image.
			for (int i = 0; i < orderTraceFragmentList.size(); i++) {
				if (i == position) {
					titleTextList.get(i).setTextColor(Color.BLUE);
					imageTextList.get(i).setImageResource(R.drawable.select);
				} else {
					titleTextList.get(i).setTextColor(Color.BLACK);
					imageTextList.get(i).setImageResource(R.drawable.unselect);
				}
			}
		}
	};

}
