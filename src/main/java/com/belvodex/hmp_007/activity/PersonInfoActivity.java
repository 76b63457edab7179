/*
 * Shows the logged-in user's details and a live Wi-Fi signal indicator. On creation it fetches the
 * user's record on a worker thread, from a URL built from Config and the global token. Meanwhile a
 * Timer polls the Wi-Fi RSSI every two seconds on its own thread. Both threads report only by
 * sending numbered messages to one Handler: codes 1 to 5 are signal bands, 6 is a successful
 * fetch, and 7 is a failure reported by the server. The raw response and the latest RSSI are kept
 * in fields that the handler reads when it runs.
 */
package com.belvodex.hmp_007.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.sap.ResultEntity;
import com.belvodex.hmp_007.service.impl.LoginService;
import com.belvodex.hmp_007.util.AnimUtils;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_007.util.JsonHelper;
import com.belvodex.hmp_007.util.StringUtil;
import com.tt.android.util.TTLogUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
	private WifiManager wifiManager;
	private Handler handler;
	private Timer timer;
	private TextView userName;
	private TextView factoryCode;
	private TextView warehouse;
	private ImageView signalPower;
	private WifiInfo wifiInfo;
	/**
	 * Latest RSSI in dBm. The timer thread writes it and the handler reads it when it builds its
	 * toast, so a toast can show a newer reading than the one that chose its band.
	 */
	private int level;
	private ImageView returnBack;
	/**
	 * Raw response body. It is kept as a field so the handler can parse it again for code 6.
	 */
	private String result;
	private String url = null;
	private JsonHelper jsh ;
	public LoginService loginService;
	private TextView connectSAP;
	ResultEntity resultEntity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_info_activity);
		initGUI();
		// The handler must exist before initData starts the fetch thread, because that thread
		// posts messages to it.
		initHandler();
		initData();
		// The manager must exist before the timer is scheduled, because the first task runs
		// immediately and reads it.
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		timer = new Timer();
		// Polls immediately and then every 2000 ms, until onDestroy cancels the timer.
		timer.schedule(getTimerTask(), 0, 2000);
		
	}
	private void initGUI() {
		
		signalPower = (ImageView) findViewById(R.id.signalPower);
		returnBack = (ImageView) findViewById(R.id.retrunBack);
		userName = (TextView) findViewById(R.id.userName);
		factoryCode = (TextView) findViewById(R.id.factoryCode);
		warehouse = (TextView) findViewById(R.id.warehouse);
		
		loginService = new LoginService();
		returnBack.setOnClickListener(this);
	}
	private void initData() {
		userName.setText(Config.username);
		url = Config.PERSONALINFORMATION;
		// The parameters are appended directly to the configured base with no separator added
		// here. The log line below prints only the base, without the user name or token.
		url = url + "UserName=" + Config.username+"&token="+GlobleAPP.token;
		TTLogUtil.i("person url:"+Config.PERSONALINFORMATION);
		Thread t = new Thread(new Runnable() {
			// The dialog is built when initData creates this Runnable on the UI thread. Showing
			// and cancelling it are both posted back there.
			ProgressDialog pd = new ProgressDialog(PersonInfoActivity.this);
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pd.setTitle("消息");
						pd.setMessage("信息获取中……");
						pd.show();
					}
				});
				// Blocking network call, made on this worker thread.
				result = loginService.spartFinishWorkBG4String(url);
				Log.e("personInfoactivity", "the get personInfo result is"+result);
				// For a blank response only the progress dialog is cancelled; no message is sent.
				if(!StringUtil.isBlank(result)){
					jsh = new JsonHelper(result);
					String msgStr = "";
					String tag = "";
					if(jsh!=null){
						tag = jsh.getValue("Tag");
						msgStr = jsh.getValue("Message");
					}
					// Tag "1" sends code 6 and Tag "0" sends code 7, each carrying the Message
					// text. In both cases the progress dialog is cancelled first.
					if(tag.equals("1")){
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								pd.cancel();
							}
						});
						Message msg = handler.obtainMessage();
						msg.obj = msgStr;
						msg.what = 6;
						handler.sendMessage(msg);
					}else{
						if(tag.equals("0")){
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									pd.cancel();
								}
							});
							Message msg = handler.obtainMessage();
							msg.obj = msgStr;
							msg.what = 7;
							handler.sendMessage(msg);
						}
					}
				}else{
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							pd.cancel();
						}
					});
				}
			}
		});
		t.start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retrunBack:
			this.finish();
			AnimUtils.bothActivityAnim(PersonInfoActivity.this, R.anim.no_anim,
					R.anim.dialog_right_out);
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		Log.e(">>>", "star finish");
		finish();
		Log.e(">>>", "end finish");
		AnimUtils.bothActivityAnim(PersonInfoActivity.this, R.anim.no_anim,
				R.anim.dialog_right_out);
		super.onBackPressed();
	}
	private TimerTask getTimerTask() {
		return new TimerTask() {

			@Override
			public void run() {
				wifiInfo = wifiManager.getConnectionInfo();
				level = wifiInfo.getRssi();
				Log.e("wifiInfo", "wifiInfo：" + level);
				// Bands by integer RSSI: 0 to -50 is code 1, -51 to -70 code 2, -71 to -80 code 3,
				// and -81 to -100 code 4. Anything else, including positive values or readings
				// below -100, is code 5. For example, -65 gives code 2.
				if (level <= 0 && level >= -50) {// 最强
					Message msg1 = new Message();
					msg1.what = 1;
					handler.sendMessage(msg1);
				} else if (level < -50 && level >= -70) {// 较强
					Message msg1 = new Message();
					msg1.what = 2;
					handler.sendMessage(msg1);
				} else if (level < -70 && level >= -80) {// 一般
					Message msg1 = new Message();
					msg1.what = 3;
					handler.sendMessage(msg1);
				} else if (level < -80 && level >= -100) {// 较差
					Message msg1 = new Message();
					msg1.what = 4;
					handler.sendMessage(msg1);
				} else {
					Message msg1 = new Message();
					msg1.what = 5;
					handler.sendMessage(msg1);
				}
			}
		};
	}
	
	private void initHandler(){
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					Toast.makeText(PersonInfoActivity.this, "信号强度：" + level
							+ " 信号最好", Toast.LENGTH_SHORT).show();
					signalPower
							.setBackgroundResource(R.drawable.single_high);
					break;
				case 2:
					Toast.makeText(PersonInfoActivity.this, "信号强度：" + level
							+ " 信号较好", Toast.LENGTH_SHORT).show();
					signalPower
							.setBackgroundResource(R.drawable.single_high);
					break;
				case 3:
					Toast.makeText(PersonInfoActivity.this, "信号强度：" + level
							+ " 信号一般", Toast.LENGTH_SHORT).show();
					signalPower
							.setBackgroundResource(R.drawable.single_mid);
					break;
				case 4:
					Toast.makeText(PersonInfoActivity.this, "信号强度：" + level
							+ " 信号较差", Toast.LENGTH_SHORT).show();
					signalPower
							.setBackgroundResource(R.drawable.single_mid);
					break;
				case 5:
					Toast.makeText(PersonInfoActivity.this, "信号强度：" + level
							+ " 无信号", Toast.LENGTH_SHORT).show();
					signalPower
							.setBackgroundResource(R.drawable.single_low);
					break;
				case 6:
					Gson gson = new Gson();
					// Parses the stored result again instead of using msg.obj, which holds only
					// the Message text. WERKS, LGORT and REALNAME from the output map fill the
					// three labels, and REALNAME replaces the user name set in initData.
					ResultEntity resultEntity = gson.fromJson(result,new TypeToken<ResultEntity>(){}.getType()); 
					Map<String, String> outPut = resultEntity.getResult().getOutField();
					factoryCode.setText(outPut.get("WERKS"));
					warehouse.setText(outPut.get("LGORT"));
					userName.setText(outPut.get("REALNAME"));
					break;
				case 7:
					AlertDialog.Builder dialog = new AlertDialog.Builder(PersonInfoActivity.this);
					dialog.setTitle("消息");
					dialog.setMessage((String)msg.obj);
					dialog.setNegativeButton("确认",null);
					dialog.show();
					break;
				// This class sends no codes other than 1 to 7, so this fixed no-signal toast only
				// appears for messages sent from elsewhere.
				default:

					Toast.makeText(PersonInfoActivity.this, "无信号", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.e(">>>>","personInfo onPause");
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.e(">>>>","personInfo onStop");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling thread so it no longer posts to the handler once the activity is
		// destroyed.
		timer.cancel();
		Log.e(">>>>","personInfo onDestory");
	}
	
}
