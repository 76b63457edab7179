/*
 * Shows an app version screen filled from Config.control: the title, the version and version type,
 * the update date and a remark. The right header button is hidden. The header back button and the
 * system back key both finish the screen with the same animation pair.
 */
package com.belvodex.hmp_007.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.config.Config;
import com.belvodex.hmp_007.util.AnimUtils;

public class VersionInfoActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleTextView,updateDateTV,remarkTV;
	private LinearLayout leftButton;
	private TextView versionTV;
	private ImageView rigthButton;
	private ImageView leftImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_info);
		initView();
	}
	
	public void initView(){
		versionTV=(TextView) findViewById(R.id.version);
		updateDateTV=(TextView) findViewById(R.id.updateDate);
		remarkTV=(TextView) findViewById(R.id.remark);
		titleTextView = (TextView) findViewById(R.id.titleName);
		leftButton = (LinearLayout) findViewById(R.id.backBtn);
		rigthButton = (ImageView) findViewById(R.id.rigthBtn);
		leftImg = (ImageView) findViewById(R.id.backImg);
		
		titleTextView.setText("版本信息");		
		// The version and the version type are shown on one line, separated by a tab.
		versionTV.setText(Config.control.getVersion()+"\t"+Config.control.getVersionType());
		leftButton.setOnClickListener(this);
		rigthButton.setVisibility(View.GONE);
		updateDateTV.setText(Config.control.getUpdateDate());
		remarkTV.setText(Config.control.getRemark());

	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.backBtn){
			// The back button closes the screen the same way onBackPressed does.
			finish();
			AnimUtils.bothActivityAnim(this,R.anim.no_anim,R.anim.dialog_right_out);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		AnimUtils.bothActivityAnim(this,R.anim.no_anim,R.anim.dialog_right_out);
		super.onBackPressed();
	}
}
