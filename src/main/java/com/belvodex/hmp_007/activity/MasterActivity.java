/*
 * Shows a home menu of tiles, each routed through one onClick by view id to open the
 * purchased-parts list, the news module or system settings. Before starting NewsActivity, the news
 * tile fills the NewsURL singleton with the token, host, download path, app id, user name and
 * connection type taken from Config and GlobleAPP, so the news screen gets its settings from there
 * rather than from the intent. onCreate can also simulate a tile tap from an intent extra once
 * initGUI has bound the views.
 */
package com.belvodex.hmp_007.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.util.AnimUtils;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_tools.activity.news.NewsActivity;
import com.belvodex.hmp_tools.entity.NewsURL;

public class MasterActivity extends Activity implements OnClickListener {
	private LinearLayout master;
	private LinearLayout documentary;
	private LinearLayout spareParts;
	private LinearLayout newsCenter;
	private LinearLayout bgStatistics;
	
	private ImageView sysSetting;
	private ImageView returnBack;
	private TextView purchased_tv;
	private TextView documentary_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		GlobleAPP.getInstance().addActivity(this);
		setContentView(R.layout.master_activity);
		initGUI();
		// 登录后跳转：Welcome 按 jumpchoose.txt 传来的 "button" 打开所选的磁贴，如同点击它
		String button = getIntent().getStringExtra("button");
		// Must come after initGUI, because the simulated click passes the bound views; any
		// non-null value other than "sparePartsButton" goes to the documentary branch.
		if (button != null) {
			if (button.equals("sparePartsButton")) {
				onClick(spareParts);
			} else {
				onClick(documentary);
			}
		}
	}

	private void initGUI() {
		sysSetting = (ImageView) this.findViewById(R.id.sysSetting);
		master = (LinearLayout) this.findViewById(R.id.master);
		spareParts = (LinearLayout) this.findViewById(R.id.spareParts);
		documentary = (LinearLayout) this.findViewById(R.id.documentary);
		newsCenter = (LinearLayout) this.findViewById(R.id.newsCenter);
		returnBack = (ImageView) this.findViewById(R.id.returnBack);
		purchased_tv = (TextView) this.findViewById(R.id.purchased_tv);
		documentary_tv = (TextView) findViewById(R.id.documentary_tv);
		bgStatistics=(LinearLayout)findViewById(R.id.bgStatistics);
		
		newsCenter.setOnClickListener(this);
		spareParts.setOnClickListener(this);
		documentary.setOnClickListener(this);
		sysSetting.setOnClickListener(this);
		returnBack.setOnClickListener(this);
		bgStatistics.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.spareParts) {
			// Logs a millisecond timestamp at error level just before launching the parts screen.
			Log.e(">>>>", "startTime:"+System.currentTimeMillis());
			Intent intent = new Intent();
			intent.setClass(MasterActivity.this, PurchasedPartActivity.class);
			startActivity(intent);	
		}
		
		else if (v.getId() == R.id.documentary) {
			return;
		}

		else if (v.getId() == R.id.newsCenter) {	
			// The settings go into the shared NewsURL singleton, not into the intent, so they must
			// be set before startActivity.
			NewsURL newsURL = NewsURL.getInstance();
			newsURL.setToken(GlobleAPP.token);
			newsURL.setUrlPath(Config.ORIGINAL_HOST);
			newsURL.setDonwloadUrl(Config.DOWLOADPIC);
			newsURL.setAppId(Config.APPID);
			newsURL.setUserName(Config.username);
			newsURL.setConnectionType(Config.CONNECTIONWAY);
			Intent intent = new Intent(this, NewsActivity.class);
			// CLEAR_TOP together with SINGLE_TOP reuses an existing NewsActivity in the task and
			// closes the activities above it, instead of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in, R.anim.dialog_left_out);
		}
		else if(v.getId()==R.id.sysSetting){
			Intent intent=new Intent();
			// Unlike the download screens, this screen is not finished here, so Back returns to
			// it.
			intent.setClass(MasterActivity.this, SystemSettingActivity.class);
			startActivity(intent);			
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in,R.anim.dialog_left_out);
		}
		else if(v.getId()==R.id.returnBack){
			Log.e(">>>>", ""+v.getId());
		}
		else if(v.getId()==R.id.bgStatistics){
			
		}
		
	}
}
