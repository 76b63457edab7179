/*
 * Asks for an SMS verification code for a phone number: the button validates the number, then a
 * background thread calls LoginService.register and posts the reply's Tag and Message to a
 * handler. The handler is created as a field of the activity, so it runs on the UI thread; it
 * opens RegisterActivity with the number when Tag is "1", shows the server message when it is "0",
 * and a generic error otherwise. mobilenum is written by the click listener before the thread
 * starts and is read by both the runnable and the handler. A text watcher swaps the button
 * background depending on whether the trimmed input has 11 characters.
 */
package com.belvodex.hmp_007.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.service.impl.LoginService;
import com.belvodex.hmp_007.util.JsonHelper;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_007.util.StringUtil;

public class LoginActivity extends BaseActivity{
	private EditText phoneEditText;
	private Button getCodeButton;
	private String mobilenum="";
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// Checks "1" first, then "0"; any other Tag value falls through to the generic retry
			// message.
			if(bundle.getString("issuccess").equals("1")){			
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				// The number passed on is the shared mobilenum field as it was when the request
				// was sent.
				intent.putExtra("phoneNumber", mobilenum);			
				startActivity(intent);
				Toast.makeText(LoginActivity.this, "请等待短信验证码！", Toast.LENGTH_LONG).show();
				LoginActivity.this.finish();
			}else if(bundle.getString("issuccess").equals("0")){
				Toast.makeText(LoginActivity.this, bundle.getString("returnMsg"), Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(LoginActivity.this, "抱歉，出错了，请从新再试下！", Toast.LENGTH_SHORT).show();
			}			
		};
	};
	/**
	 * Runs on the worker thread started by the button, which keeps register off the UI thread;
	 * results reach the UI only through handler.
	 */
	Runnable registerRunnable=new Runnable() {
		
		@Override
		public void run() {
			LoginService loginService=new LoginService();
			String returnStr=loginService.register(mobilenum);
			JsonHelper jsonHelper=new JsonHelper(returnStr);
			String issuccess=jsonHelper.getValue("Tag");
			String returnMsg=jsonHelper.getValue("Message");
			Message message=new Message();
			Bundle bundle=new Bundle();
			bundle.putString("issuccess", issuccess);
			bundle.putString("returnMsg", returnMsg);
			message.setData(bundle);
			handler.sendMessage(message);			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		GlobleAPP.getInstance().addActivity(this); // add Activity 方便管理

		phoneEditText = (EditText) this.findViewById(R.id.editText1);
		getCodeButton = (Button) this.findViewById(R.id.button1);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Prefills the field with the device's own line number when the telephony service provides
		// one.
		String mobile = telephonyManager.getLine1Number();
		phoneEditText.setText(mobile);
		getCodeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mobilenum=phoneEditText.getText().toString().trim();
				if(mobilenum.equals("")){
					Toast.makeText(LoginActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
					return;
				}else if(mobilenum.trim().length()!=11){
					Toast.makeText(LoginActivity.this, "输入手机号不正确，请重新输入！", Toast.LENGTH_SHORT).show();
					return;
				}else{
					// Each valid tap starts a new thread, so repeated taps send repeated requests.
					Thread thread=new Thread(registerRunnable);
					thread.start();	
				}
			}
		});
		phoneEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String phoneStr = s.toString().trim();
                // Uses the same 11-character rule as the click check but only changes the button's
                // look; the button stays clickable either way.
                if(StringUtil.isNotBlank(phoneStr) && phoneStr.length() == 11){
                	getCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_unlogin));
                }else{
                	getCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_nucheck));
                }
			}
		});
		
	}

}
