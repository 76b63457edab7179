/*
 * Shows a title-less settings panel. Each row opens a sub-screen that slides in from the right,
 * while this panel stays underneath unchanged. The back icon, the blank area and the back key all
 * close the panel with a slide-out to the right. The exit button closes the app through
 * GlobleAPP.exit.
 */
package com.belvodex.hmp_007.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.util.AnimUtils;
import com.belvodex.hmp_007.util.GlobleAPP;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout perInfo;
	private LinearLayout lightPattern;
	private LinearLayout others;
	private LinearLayout publicUpdate;
	private ImageView returnBack;
	private LinearLayout left_blank;
	 private Button backSystem;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		GlobleAPP.getInstance().addActivity(this);
		setContentView(R.layout.popup_sys_setting);
		initGui();
		
	}
	public void initGui(){
		 perInfo=(LinearLayout)findViewById(R.id.perInfo);
		 lightPattern=(LinearLayout)findViewById(R.id.lightPattern);
		 others=(LinearLayout)findViewById(R.id.others);
		 backSystem=(Button)findViewById(R.id.backSystem);
		 returnBack=(ImageView)findViewById(R.id.retrunBack);
		 left_blank=(LinearLayout)findViewById(R.id.left_gblank);
		 publicUpdate=(LinearLayout)findViewById(R.id.publicUpdate);
		 
		 perInfo.setOnClickListener(this);
		 lightPattern.setOnClickListener(this);
		 others.setOnClickListener(this);
		 backSystem.setOnClickListener(this);
		 returnBack.setOnClickListener(this);
		 left_blank.setOnClickListener(this);
		 publicUpdate.setOnClickListener(this);
		 
		 
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.perInfo://个人信息
			Intent intent0=new Intent();
			intent0.setClass(this, PersonInfoActivity.class);
			startActivity(intent0);  
			// no_anim on the outgoing side keeps this panel still while the sub-screen slides over
			// it.
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in, R.anim.no_anim);
			break;
		case R.id.lightPattern://照明模式
			Intent intent1=new Intent();
			intent1.setClass(this, PowerSettingActivity.class);
			startActivity(intent1);
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in, R.anim.no_anim);
			
			break;
		// The back icon and the blank area beside the panel share one branch and both close it.
		case R.id.retrunBack://返回
		case R.id.left_gblank://空白处
			this.finish();
			// Called right after finish so the slide-out replaces the default closing transition.
			AnimUtils.bothActivityAnim(this, R.anim.no_anim, R.anim.dialog_right_out);
			break;
			
		case R.id.backSystem://	退出系统
			GlobleAPP.getInstance().exit();	
			break;
		case R.id.others:
			Intent intent2=new Intent();
			intent2.setClass(this, OthersActivity.class);
			startActivity(intent2);
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in, R.anim.no_anim);
			break;
		case R.id.publicUpdate:
			Intent intent3=new Intent();
			intent3.setClass(this, VersionInfoActivity.class);
			startActivity(intent3);
			AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in, R.anim.no_anim);
			break;
			
		default:
			break;
		}
	}
	
	@Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the animation call after it swaps in the
        // slide-out transition.
        super.onBackPressed();
        this.finish();
        AnimUtils.bothActivityAnim(this, R.anim.no_anim, R.anim.dialog_right_out);
       
    }

	 
}
