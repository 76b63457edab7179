/*
 * Drives the SMS verification-code login screen. The phone number comes in through the launching
 * intent. Pressing resend starts two worker threads: one requests a new code (runRegister), and
 * one counts down 60 seconds (runTimer). Pressing login sends the phone number and code on a third
 * thread (runAbleLogin). Every worker reports back through messageHandler using message codes 1
 * (login reply, kept in the shared field result), 2 (countdown tick) and 3 (code-request reply). A
 * successful login that needs no app update stores the user and menu list on the application and
 * opens MasterActivity.
 */
package com.belvodex.hmp_007.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.service.impl.LoginService;
import com.belvodex.hmp_007.util.Download;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_007.util.JsonHelper;
import com.belvodex.hmp_007.util.Menu;
import com.belvodex.hmp_007.util.SDCardOperation;
import com.belvodex.hmp_007.util.StringUtil;
import com.belvodex.hmp_007.util.UpdateManager;
import com.belvodex.hmp_007.util.UserInfo;
import com.belvodex.hmp_007.vo.user.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RegisterActivity extends BaseActivity {
	
	private Button loginButton;
	private EditText codeEditText;
	
	private Button resendCodeButton;//获取验证码按钮
	private TextView phoneNumberTextView;
	/**
	 * Loop condition for runTimer. It is set true before each countdown starts and set false by
	 * the handler once the countdown ends, which stops the timer loop.
	 */
	private boolean threadStopStatus=true;
	
	/**
	 * Raw login reply. It is written by runAbleLogin on a worker thread and read by message 1 on
	 * the UI thread; a blank value is shown as a network-timeout dialog.
	 */
	private String result="";
	private String phoneNumber="";
	/**
	 * Trimmed code entered by the user, captured at click time and read by the login thread.
	 */
	private String verfyCode="";

	
	private SDCardOperation sd;
	private String advertImgUrl;
	private String mFileName;
	private GlobleAPP globleapp;
	/**
	 * Checked after a successful login; if it reports an update, checkUpdate runs instead of
	 * opening the main screen.
	 */
	UpdateManager manager=new UpdateManager(RegisterActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login2_verification_code);
        GlobleAPP.getInstance().addActivity(this);
       
        sd=new SDCardOperation();
        
		// Creates the advert-picture folder up front so a later advert image download in message 1
		// has somewhere to go.
		sd.CreateFile(StringUtil.GetString(getApplicationContext(),R.string.AdvPicPath));
		
		codeEditText=(EditText) this.findViewById(R.id.editText1);
		loginButton=(Button) this.findViewById(R.id.button1);
		resendCodeButton=(Button) this.findViewById(R.id.button2);
		phoneNumberTextView=(TextView) this.findViewById(R.id.textView3);
		
		// The same number is used for both the login call and the code request, and is shown on
		// screen.
		phoneNumber=this.getIntent().getStringExtra("phoneNumber");
		phoneNumberTextView.setText(phoneNumber);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verfyCode=codeEditText.getText().toString().trim();
				// A blank code stops here with a toast and sends no request.
				if (StringUtil.isBlank(verfyCode)) {
					Toast.makeText(RegisterActivity.this, "请输入您收到的短信验证码！", Toast.LENGTH_SHORT).show();
					return;
				}else{
					// The network call stays off the UI thread; its outcome arrives as message 1.
					new Thread(runAbleLogin).start();
				}
				
			}
		});
		
		resendCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled until message 2 reports that the countdown has
				// finished.
				resendCodeButton.setEnabled(false);
				// Must be reset to true: a finished countdown left it false, and the new timer
				// loop would otherwise exit without ticking.
				threadStopStatus=true;
				new Thread(runTimer).start();
				new Thread(runRegister).start();
			}
		});
	}
	
	/**
	 * 1 means the next back press only shows the hint; 2 means a back press within the next 3000
	 * ms goes on to the default handling.
	 */
	private int pressCount=1;//按back退出程序标示
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK&&pressCount==1) {
			Toast.makeText(RegisterActivity.this, "再按一次退出程序", Toast.LENGTH_LONG).show();
			pressCount=2;
			// Resets pressCount to 1 after 3000 ms, so a second back press only counts inside that
			// window.
			Handler handler = new Handler();
	        Runnable runable=new java.lang.Runnable() {
	            @Override
	            public void run() {
	            	pressCount=1;
	            }
	        };
	        handler.postDelayed(runable,3000);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Handler created with the activity on the main thread, so every branch here may touch views.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// A blank reply shows a dialog whose only button exits the whole app through
					// GlobleAPP.exit.
					if (StringUtil.isBlank(result)) {
						new AlertDialog.Builder(RegisterActivity.this)
						.setTitle("消息")
						.setMessage("网络连接超时，请稍后再试！")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											GlobleAPP.getInstance().exit();			// 退出系统
										}
						}).create().show();
					} else {
						JsonHelper jsonHelper = new JsonHelper(result);
						String tag = jsonHelper.getValue("Tag");
						String message = jsonHelper.getValue("Message");
						// Tag "0" or empty shows the server's Message; "1" continues with the
						// login; any other tag does nothing.
						if (tag.equals("0") || tag.equals("")) {
							Toast.makeText(RegisterActivity.this, message,Toast.LENGTH_LONG).show();
						} else if (tag.equals("1")) {// 成功时
							
							boolean update=manager.isUpdate();
							if (update) {	//当存在版本更新
								manager.checkUpdate();
								return;
							}else{
								
								advertImgUrl = jsonHelper.getValue("AdvertImgUrl");
								String user = jsonHelper.getValue("User");
								JsonHelper jsonUser = new JsonHelper(user);
								Config.username = jsonUser.getValue("UserName"); // 全局返回用户名
								GlobleAPP.token = jsonHelper.getValue("Token"); // 全局返回令牌
								
								// The file name is the last path segment, e.g. "a/b/ad.png" gives
								// "ad.png"; it is also published in Config.imagename.
								String[] pathParts = advertImgUrl.split("/");
								mFileName = pathParts[pathParts.length - 1];
								Config.imagename = mFileName;			// 全局返回图片名称	
								boolean exists = sd.fileIsExists(Config.imagePath + mFileName);// 判断是否存在图片
								// Download only happens when the URL is non-empty, is not the
								// literal text "null", and the file is not already under
								// Config.imagePath.
								if (advertImgUrl != null&& !advertImgUrl.equals("") && !advertImgUrl.equals("null") && !exists) {// 图片地址不为null则下载图片
									new Download().DownloadImage(advertImgUrl, mFileName);// 下载图片
								}
								
								UserInfo userInfo=new UserInfo();
								User uInfo=new User();
								uInfo.set_username(Config.username);
								uInfo.set_usernum(jsonUser.getValue("UserNum"));
								uInfo.set_realname(jsonUser.getValue("RealName"));
								
								List<Menu> menuList=new ArrayList<Menu>();
								Menu menu=new Menu();
								
								// Each element of the Menu array becomes a Menu entry; a
								// non-numeric OrderNo throws NumberFormatException, which lands in
								// the catch below.
								JSONArray menuArrays = jsonHelper.getJSONArray("Menu");
								int  num = menuArrays.length();
								for(int i = 0; i < num; i++)
								{
									menu= new Menu();
									menu.set_menuid(menuArrays.optJSONObject(i).getString("MenuId").toString());
									menu.set_pmenuid(menuArrays.optJSONObject(i).getString("PMenuId").toString());
									menu.set_menuname(menuArrays.optJSONObject(i).getString("MenuName").toString());
									menu.set_classname(menuArrays.optJSONObject(i).getString("ClassName").toString());
									menu.set_orderno(Integer.parseInt(menuArrays.optJSONObject(i).getString("OrderNo").toString()));
									menuList.add(menu);
								}
								

								userInfo.set_user(uInfo);
								userInfo.set_menulist(menuList);
								
								// The user info is stored on the application object so that later
								// screens can read the user and menus.
								globleapp = (GlobleAPP) getApplication();
								globleapp.setUserinfo(userInfo);
								
								Intent intent = new Intent();
								intent.setClass(RegisterActivity.this, MasterActivity.class);
								// FLAG_ACTIVITY_CLEAR_TOP together with finish() keeps this screen
								// off the back stack.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any parsing or navigation failure in message 1 ends here as a toast that
					// includes the exception text.
					Toast.makeText(RegisterActivity.this, "抱歉，系统出错了!!!！" + e.getMessage(),1000).show();
				}
				break;
			case 2:
				// time is the seconds left as text; status becomes true once the countdown has
				// reached zero.
				Bundle bundle=msg.getData();
				String time=bundle.getString("time");
				boolean status=bundle.getBoolean("status");
				// Shows the seconds left, e.g. "(59)" after the first tick; when status is true
				// the plain label returns, the button is re-enabled and the timer loop is told to
				// stop.
				resendCodeButton.setText(RegisterActivity.this.getString(R.string.cxhqyzm)+"("+time+")");
				if(status){
					resendCodeButton.setText(RegisterActivity.this.getString(R.string.cxhqyzm));
					resendCodeButton.setEnabled(true);
					threadStopStatus=false;
				}
				break;
			case 3:
				// The code-request reply travels in msg.obj rather than in a field; only its
				// Message is shown.
				String registerResult=(String) msg.obj;
				JsonHelper json=new JsonHelper(registerResult);
				String message2=json.getValue("Message");
				Toast.makeText(RegisterActivity.this, message2, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Login worker. Any exception is reported through runOnUiThread because a toast must be shown
	 * on the UI thread.
	 */
	private Runnable runAbleLogin = new Runnable() {
		@Override
		public void run() {
			try {
				LoginService loginService = new LoginService();
				result = loginService.UserRegistLogin(phoneNumber, verfyCode);
				messageHandler.sendEmptyMessage(1);
			} catch (final Exception ex) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(RegisterActivity.this, "抱歉，系统出错了！ex.getMessage()" + ex.getMessage(),1000).show();
					}
				});
			}
		}
	};
	
	private Runnable runTimer=new Runnable(){

		@Override
		public void run() {
			try {
				// Ticks once a second from 60: the first message carries 59. When the count
				// reaches 0 it is reset to 60 and status is set true, so that message re-enables
				// the button.
				int time=60;
				boolean status=false;
				while(threadStopStatus){
					Thread.sleep(1000);
					time=time-1;
					if (time<=0) {
						time=60;
						status=true;
					}
					Message msg=new Message();
					msg.what=2;
					Bundle bundle=new Bundle();
					bundle.putString("time", time+"");
					bundle.putBoolean("status", status);
					msg.setData(bundle);
					messageHandler.sendMessage(msg);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	};

	/**
	 * Code-request worker. Its local result hides the field, so the login reply is never
	 * overwritten.
	 */
	private Runnable runRegister=new Runnable() {
		@Override
		public void run() {
			LoginService loginService = new LoginService();
			// The reply is passed on unchanged; message 3 parses it.
			String result = loginService.register(phoneNumber);
			Log.v("tag", "------result----->"+result);
			Message msg=new Message();
			msg.what=3;
			msg.obj=result;
			messageHandler.sendMessage(msg);
		}
	};
}
