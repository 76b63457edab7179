/*
 * Shows a two-page download screen on a ViewPager: onCreate sets an AllDataAdapter over
 * downLoadFragmentList and a listener that highlights the selected page's title and icon. Taps on
 * the two title views switch pages by index, which in turn fires onPageSelected. The back and
 * settings buttons open other screens and finish this one. The adapter, the listener and the
 * index-based lists all assume downLoadFragmentList, titleTextList and imageTextList are filled in
 * the same order, one entry per page.
 */
package com.belvodex.hmp_007.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.adapter.AllDataAdapter;
import com.belvodex.hmp_007.util.AnimUtils;
import com.belvodex.hmp_007.util.GlobleAPP;

import java.util.ArrayList;

public class DownLoadPageActivity extends BaseActivity implements OnClickListener {

	private ArrayList<ImageView> imageTextList;
	private ArrayList<TextView> titleTextList;
	private AllDataFgmActivity allDataFgmActivity;
	private AssignDataFgmActivity assignDateFgmActivity;
	private ArrayList<Fragment> downLoadFragmentList;
	private ViewPager allDataViewPage;
	private ImageView back;
	private ImageView sysSetting;

	private ImageView allDataImageView;
	private ImageView assignImageView;

	private TextView allDataTextView;
	private TextView assignDataTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		GlobleAPP.getInstance().addActivity(this);
		setContentView(R.layout.download_activity);
		initGUI();
		allDataViewPage.setAdapter(new AllDataAdapter(getSupportFragmentManager(), downLoadFragmentList));
		// setOnPageChangeListener holds a single listener, replacing any set before.
		allDataViewPage.setOnPageChangeListener(viewPageChange);
	}

	private void initGUI() {
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.qualityRetrunBack:
			intent = new Intent();
			intent.setClass(DownLoadPageActivity.this,
					PurchasedPartActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.qualitySysSetting:
			intent = new Intent();
			intent.setClass(DownLoadPageActivity.this,
					SystemSettingActivity.class);
			startActivity(intent);
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in,
					R.anim.dialog_left_out);

			finish();
			break;
		case R.id.textView1:
			// Indexes 0 and 1 must match the order of fragments in downLoadFragmentList.
			allDataViewPage.setCurrentItem(0);
			break;
		case R.id.textView2:
			allDataViewPage.setCurrentItem(1);
			break;
		}
	}

	OnPageChangeListener viewPageChange = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Loops over the fragment count and indexes the title and image lists with the same i,
			// so both need at least as many entries as there are fragments; the selected page gets
			// blue text and the select drawable, every other page black text and the unselect
			// drawable.
			for (int i = 0; i < downLoadFragmentList.size(); i++) {
				if (i == position) {
					titleTextList.get(i).setTextColor(Color.BLUE);
					imageTextList.get(i).setImageResource(R.drawable.select);
				} else {
					titleTextList.get(i).setTextColor(Color.BLACK);
					imageTextList.get(i).setImageResource(R.drawable.unselect);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
}
