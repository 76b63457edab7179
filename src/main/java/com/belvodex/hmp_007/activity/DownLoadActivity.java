/*
 * Runs a manual data sync screen: tapping the sync button checks the network, resets the status
 * texts, records a start time and shows a blocking wait layer before starting SyncDownLoad. The
 * sync reports back through Common.downloadhandle, a MyHandle bound to the main looper in init(),
 * so handleMessage can update views; it closes the same wait layer and fills in the record count
 * and elapsed seconds. The static views, date format and start time are shared by onClick and the
 * handler, so a sync must be started by onClick before its success message is handled. The other
 * two buttons open the purchased-part or settings screen and finish this one.
 */
package com.belvodex.hmp_007.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.aynsTask.SyncDownLoad;
import com.belvodex.hmp_007.common.Common;
import com.belvodex.hmp_007.dialog.WaitLayer;
import com.belvodex.hmp_007.util.AnimUtils;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownLoadActivity extends BaseActivity implements OnClickListener{
	/**
	 * begin and dfs are static like the views below, so the handler of a screen recreated during a
	 * sync still finds the ones the sync started with.
	 */
	private static Date begin;
	/**
	 * Set only when a success message arrives; it is the end point of the elapsed-time
	 * calculation.
	 */
	private Date end;
	private static TextView tvMessage;
	private static TextView tvJilu;
	private static TextView tvHaoshi;
	
	private Button btnRecordSearch;
	private static SimpleDateFormat dfs;
	private static WaitLayer waitLayer;
	private ImageView sysSetting;
	private ImageView back;
	
	/**
	 * Receives the sync result: what -1 closes the wait layer and shows a connection error, what 1
	 * closes it and shows the record count (arg1) and the elapsed time; other codes are ignored.
	 */
	public class MyHandle extends Handler{
		public MyHandle(Looper looper){
			super(looper);			
		}
		public MyHandle(){
			
		}
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// -1: server connection failed, 1: download finished
			switch (msg.what) {
			case -1: 
				waitLayer.closeDialog();
				tvMessage.setText("服务器连接异常!");
				break;	
			case 1: 
				waitLayer.closeDialog();
				tvMessage.setText("同步数据完成!");
				try {
					// If parsing fails, only the stack trace is printed and end keeps whatever
					// value it had before.
					end = dfs.parse(TTStringUtil.getCurrentDateTime());
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				// Both times come from the same second-precision string pattern, so the difference
				// is in whole seconds; for example, 10:00:05 to 10:00:47 gives 42000 ms / 1000 =
				// 42.
				long time = (end.getTime() - begin.getTime()) / 1000;
				// arg1 carries the record count set by whoever sends message 1.
				tvJilu.setText("记录:"+msg.arg1+"条");
				tvHaoshi.setText("耗时:"+time+"秒");
				break;			
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		GlobleAPP.getInstance().addActivity(this);	
		setContentView(R.layout.download_activity);
		init();
		initGUI();
	}

	private void init(){
		// Binding to the main looper makes handleMessage run on the UI thread whichever thread
		// posts to it; each onCreate replaces the shared handler with this instance's.
		Common.downloadhandle = new MyHandle(Looper.getMainLooper());
	}
	private void initGUI() {
		TextView textview = (TextView) findViewById(R.id.navigationtextview);
		textview.setText("数据下载");
		sysSetting = (ImageView) this.findViewById(R.id.qualitySysSetting);
		sysSetting.setOnClickListener(this);	
		back = (ImageView) this.findViewById(R.id.qualityRetrunBack);
		back.setOnClickListener(this);			
		
		btnRecordSearch = (Button) findViewById(R.id.recordSearch);
		btnRecordSearch.setOnClickListener(this);
		
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		tvJilu = (TextView) findViewById(R.id.tvJilu);
		tvHaoshi = (TextView) findViewById(R.id.tvHaoshi);
		tvMessage.setText("准备同步数据");
		tvJilu.setText("记录:");
		tvHaoshi.setText("耗时:");		
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;		
		switch (v.getId()) {
		// Back starts PurchasedPartActivity explicitly and finishes this screen instead of relying
		// on the back stack.
		case R.id.qualityRetrunBack:
			intent = new Intent();
			intent.setClass(DownLoadActivity.this, PurchasedPartActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.qualitySysSetting:
            intent = new Intent();
            intent.setClass(DownLoadActivity.this, SystemSettingActivity.class);
            startActivity(intent);
            AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in, R.anim.dialog_left_out);
    			finish();break;
		case R.id.recordSearch:
			// Without a network the sync is not started and the status texts stay as they were.
			if (!TTNetWorkUtil.isNetworkAvailable(this)) {
				TTDialogUtil.showMyToast(this,"当前无网络");
				break;
			}
			tvMessage.setText("正在同步数据...");
			tvJilu.setText("记录:");
			tvHaoshi.setText("耗时:");
			// A fresh format is made for each sync and kept in the static field, so the handler
			// parses the end time with the same pattern as begin.
			dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				begin = dfs.parse(TTStringUtil.getCurrentDateTime());
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			TTDialogUtil.showMyToast(this, "开始下载");

			// Kept in the static field so the handler closes this same instance when the result
			// arrives.
			waitLayer = new WaitLayer(this, false, false);
			waitLayer.show("正在同步数据,请稍等...");	
			// Runs asynchronously; the outcome comes back later as a message to
			// Common.downloadhandle, not as a return value.
			new SyncDownLoad(this).execute();
			break;
		}
	}
}
