/*
 * Hosts the return-goods screen, with two fragments in a ViewPager: whole-order return and partial
 * return. Above the pager, two tab headers change colour and underline to follow the selected
 * page. Tapping a tab, the back icon or the settings icon goes through onClick. As
 * OnReturnItemListener, the activity shows a wait layer when a commit starts. When the commit
 * ends, it closes the layer, shows a toast on failure, returns the clicked row index as the result
 * and finishes.
 */
package com.belvodex.hmp_007.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.dialog.WaitLayer;
import com.belvodex.hmp_007.listener.OnReturnItemListener;
import com.belvodex.hmp_007.util.AnimUtils;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.tt.android.util.TTDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货界面
 * @ClassName: ReturnItemActivity 
 */
public class ReturnItemActivity extends BaseActivity implements View.OnClickListener,OnReturnItemListener {

	/**
	 * The value stored under this key is the row index as a string.
	 */
	public static final String KEY_ITEM_POSITION="itemPosition";//点击条目序号
	
	/**
	 * Created at the end of onCreate; shown by OnPreCommit and closed by onPostCommit.
	 */
	public WaitLayer waitDialog;				// 等待层
	private RelativeLayout mAllReturnTab;
	private RelativeLayout mPartReturnTab;
	
	private TextView mAllReturnTextView;	//整单退货
	private TextView mPartReturnTextView;	//部分退货
	private TextView mTitleTextView;		//标题文本
	private ImageView mAllReturnImageView;	//整单退货下划线
	private ImageView mPartReturnImageView;//部分退货下划线	
	private ImageView mBackImageView;		//返回
	private ImageView mSysSetting;		//设置
	
	
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;	
	
	/**
	 * 标题栏所有textview和相对应的下划线
	 */
	private ArrayList<TextView> mTitleTextList;	
	/**
	 * Index i in both title lists belongs to page i in mFragmentList; onPageSelected depends on
	 * all three lists having the same length and order.
	 */
	private ArrayList<ImageView> mTitleImageList;
	
	private AllReturnFgmActivity mAllReturnFgm;//整单退货
	private PartReturnFgmActivity mPartReturnFgm;//部分退货
	
	/**
	 * List order sets the page index: 0 is whole-order return and 1 is partial return, which
	 * onClick relies on.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		try {
			setContentView(R.layout.activity_returnitem);
			GlobleAPP.getInstance().addActivity(this);
			initGui();
			mTitleTextView.setText("退货界面");
			// The adapter reads mFragmentList, which initGui has already filled, so initGui must
			// run before setAdapter.
			mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
				
				@Override
				public int getCount() {
					return mFragmentList.size();
				}
				
				@Override
				public Fragment getItem(int position) {
					return mFragmentList.get(position);
				}
			};
			mViewPager.setAdapter(mAdapter);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					// Colours the selected tab blue with the selected underline, and every other
					// tab black with the unselected underline.
					for(int i = 0; i < mFragmentList.size(); i ++)		// 页面左右滑动时状态改变
					{
						if (i == position) {
							mTitleTextList.get(i).setTextColor(Color.BLUE);		// 将当前标签字体变蓝
							mTitleImageList.get(i).setImageResource(R.drawable.select);		// 将当前标签下划线变蓝
						}else {
							mTitleTextList.get(i).setTextColor(Color.BLACK);
							mTitleImageList.get(i).setImageResource(R.drawable.unselect);
						}
					}
					
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {					
				}
			});
			
			// Created after the pager is set up; a setup exception before this line leaves
			// waitDialog null.
			waitDialog = new WaitLayer(this, false, false);
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 初始化界面
	 */
	private void initGui() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mTitleTextView = (TextView) findViewById(R.id.title_name);
		mAllReturnTextView = (TextView) findViewById(R.id.textView1);
		mPartReturnTextView = (TextView) findViewById(R.id.textView2);
		
		mAllReturnImageView = (ImageView) findViewById(R.id.imageView1);
		mPartReturnImageView = (ImageView) findViewById(R.id.imageView2);
		mAllReturnTab = (RelativeLayout) findViewById(R.id.layoutAllReturnTab);
		mPartReturnTab = (RelativeLayout) findViewById(R.id.layoutPartReturnTab);
		
		mTitleTextView = (TextView) findViewById(R.id.title_name);		
		mBackImageView = (ImageView) findViewById(R.id.title_back);
		mSysSetting=(ImageView)findViewById(R.id.SysSetting);
		
		mTitleTextList = new ArrayList<TextView>();
		mTitleTextList.add(mAllReturnTextView);
		mTitleTextList.add(mPartReturnTextView);
		
		mTitleImageList = new ArrayList<ImageView>();
		mTitleImageList.add(mAllReturnImageView);
		mTitleImageList.add(mPartReturnImageView);
		
		mAllReturnFgm = new AllReturnFgmActivity();
		mPartReturnFgm = new PartReturnFgmActivity();
		
		mFragmentList.add(mAllReturnFgm);
		mFragmentList.add(mPartReturnFgm);
		
		mAllReturnTab.setOnClickListener(this);
		mPartReturnTab.setOnClickListener(this);
		mBackImageView.setOnClickListener(this);
		mSysSetting.setOnClickListener(this);
	}
	
	/*
	 * 
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.layoutAllReturnTab:
			// Changing the page fires onPageSelected, which updates the tab colours.
			mViewPager.setCurrentItem(0);		// 设置viewpager页面为第一页
			break;
		case R.id.layoutPartReturnTab:
			mViewPager.setCurrentItem(1);		// 设置viewpager页面为第二页
			break;
		case R.id.title_back:
			 // Opens PurchasedPartActivity rather than simply finishing this screen.
			 Intent intent=new Intent();
			 intent.setClass(this, PurchasedPartActivity.class);
			 startActivity(intent);
		 	break;
		case R.id.SysSetting:
			Intent intent2=new Intent();									//跳转到系统设置菜单界面
			intent2.setClass(this, SystemSettingActivity.class);
			startActivity(intent2);
			// Plays the slide-in and slide-out animations for the settings panel.
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in, R.anim.dialog_left_out);
			break;
		default:
			break;
		}	
          		
	}


	@Override
	public void OnPreCommit() {
		waitDialog.show("退货处理中…请等待！");
	}

	@Override
	public void onPostCommit(boolean result,String prompt,Fragment fragment,int rowIndex) {
		waitDialog.closeDialog();
		//弹出提示信息
		if (!result) {
			runOnUiThread(new ErrDialogRunnalbe(ReturnItemActivity.this, prompt));
		}
		
		//返回消息
		setResult(RESULT_OK, new Intent().putExtra(KEY_ITEM_POSITION, rowIndex+""));
		this.finish();
	}
	
	/**
	 * Runnable that shows the failure prompt as a toast through TTDialogUtil.
	 */
	private class ErrDialogRunnalbe implements Runnable{
    	private String prompt;
    	private Context context;
    	public ErrDialogRunnalbe(Context context,String prompt) {
			this.prompt=prompt;
			this.context=context;
				}
    	@Override
    	public void run() {
    		TTDialogUtil.showMyToast(context,prompt);
    	}
    }

	@Override
	public void onCanceled() {
		// A cancelled return finishes the screen without setting a result.
		this.finish();
	}
	public void errorDialog(Context context, String message) {
		// Info dialog with one button; its null listener means the button only dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("消息");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(message);
		builder.setPositiveButton("确定", null);
		builder.show();

	}

	
}
