/*
 * Tabbed news list. onCreate reads the app id and token, requests the custom title feature, and
 * starts a worker thread that fetches the category list. The handler then calls init on the main
 * thread, which sets the title layout and content view and builds one fragment per category. init
 * also wires the fragments into a ViewPager shown through a TabPageIndicator. Tab count and titles
 * come from titleList, so init must run only after the fetch has filled it.
 */
package com.belvodex.hmp_tools.activity.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvodex.R;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.NewsURL;
import com.belvodex.hmp_tools.entity.news.NewsTitle;
import com.belvodex.hmp_tools.fragment.NewsMainFragment;
import com.belvodex.hmp_tools.fragment.NewsOtherFragment;
import com.belvodex.hmp_tools.service.imp.NewsService;
import com.belvodex.hmp_tools.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NewsActivity extends BaseActivity {
	private ViewPager pager;
	private TabPageIndicator indicator;

	private FragmentStatePagerAdapter adapter;

	private List<NewsTitle> titleList;

	private List<Fragment> fragmentList;
	
	private String token = "";

	private String appId = "";
	
	/**
	 * Only a successful fetch posts a message; on JSONException the stack trace is printed and
	 * nothing is posted.
	 */
	private Runnable runnableGetTitle = new Runnable() {
		public void run() {
			try {
				NewsService newsService = new NewsService();
				titleList = newsService.GetNewsTitleList(token);
				messageHandle.sendEmptyMessage(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private Handler messageHandle = new Handler() {
		// msg.what is ignored; any message runs init.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			init();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		appId = NewsURL.getInstance().getAppId();
		// Requested here because it must come before the setContentView call that init makes
		// later.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		token = NewsURL.getInstance().getToken();
		new Thread(runnableGetTitle).start();
	}
	public void init()
	{
		
		// Only these two ids use the new_title_zcwx title layout.
		if(appId.equalsIgnoreCase("HMP_001") || appId.equalsIgnoreCase("HMP_003"))
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.new_title_zcwx);
		}
		else
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.new_title);
		}
		setContentView(R.layout.activity_news);
		pager = (ViewPager) findViewById(R.id.viewPager);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);

		fragmentList = new ArrayList<Fragment>();
		int classID = 1;
		for (int i = 0; i < titleList.size(); i++) 
		{
			// getClassId must hold a decimal integer, or parseInt throws NumberFormatException.
			classID = Integer.parseInt(titleList.get(i).getClassId());
			// 首页资讯
			if (classID == 1) {
				// Category 1 gets the main fragment with its class id; every other category gets a
				// fragment numbered by tab position, i + 1.
				fragmentList.add(new NewsMainFragment(classID,token));
			} else {
				fragmentList.add(new NewsOtherFragment(i+1,token));
			}
		}

		adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager(), fragmentList);

		pager.setAdapter(adapter);
		// Keeps up to four pages on each side of the current one alive.
		pager.setOffscreenPageLimit(4);
		indicator.setViewPager(pager);
	}

	private class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragmentList;

		public TabPageIndicatorAdapter(FragmentManager fm,
				List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;

		}

		@Override
		public Fragment getItem(int position) {
			if (fragmentList == null || fragmentList.size() == 0)
				return null;
			return fragmentList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// For positions below the list size the modulo leaves the index unchanged: with 5
			// titles, position 2 reads title 2.
			int index = position % titleList.size();
			return titleList.get(index).getClassName();
		}

		@Override
		public int getCount()
		{
			// fragmentList was built from the same titleList, so the two sizes match.
			return titleList.size();			
		}

	}
}
