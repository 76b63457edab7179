/*
 * Sets which screen opens after login: a radio group of three options is restored from GlobleAPP's
 * stored choice, and on each change rememberChoose writes the matching key ("spareparts",
 * "documentary" or "master") to HeLiReportWork/jumpchoose.txt on external storage in GB2312. The
 * back icon just finishes the screen with an exit animation. The storage state and root path are
 * read once, when the instance is constructed, so a card mounted or removed later is not noticed.
 */
package com.belvodex.hmp_007.activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.util.AnimUtils;
import com.belvodex.hmp_007.util.GlobleAPP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class OthersActivity extends BaseActivity implements OnCheckedChangeListener,
	OnClickListener{
	
	private ImageView othersRetrunBack;
	private RadioGroup chooseJumper;
	private RadioButton jumpToSpare;
	private RadioButton jumpToDocumentary;
	private RadioButton jumpToMaster;
	private Button changeToDefault;
	private String sdState = android.os.Environment.getExternalStorageState();
	private String path = Environment.getExternalStorageDirectory().toString();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_others);
		// initGui must run first because the checks below use the radio buttons; because the
		// group's listener is already set, setChecked fires onCheckedChanged, so restoring the
		// saved choice writes it back to the file and shows the success toast.
		initGui();
		GlobleAPP.getInstance().addActivity(this);
		// The value is compared with equals directly, so it must not be null; an unknown value
		// leaves every button unchecked.
		String choose=GlobleAPP.getInstance().getChoose();
		if(choose.equals("spareparts")){
			jumpToSpare.setChecked(true);
		}else if(choose.equals("documentary")){
			jumpToDocumentary.setChecked(true);
		}else if(choose.equals("master")){
			jumpToMaster.setChecked(true);
		}	

	}

	private void initGui() {
		chooseJumper=(RadioGroup)findViewById(R.id.chooseJumper);
		jumpToSpare=(RadioButton)findViewById(R.id.jumpToSpare);
		jumpToDocumentary=(RadioButton)findViewById(R.id.jumpToDocumentary);
		jumpToMaster=(RadioButton)findViewById(R.id.jumpToMaster);
		othersRetrunBack=(ImageView)findViewById(R.id.othersRetrunBack);
		
		jumpToSpare.setOnClickListener(this);
		jumpToDocumentary.setOnClickListener(this);
		jumpToMaster.setOnClickListener(this);
		othersRetrunBack.setOnClickListener(this);
		chooseJumper.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(group.getId() == R.id.chooseJumper ){
			Log.e(">>>>>>>>", "进入chooseJumper");
            // Each branch tests the group's current checked id, so at most one key is written per
            // change; a cleared group (id -1) writes nothing.
            if(group.getCheckedRadioButtonId() == R.id.jumpToSpare){
			Log.e(">>>>>>>>", "进入chooseJumper11");
                rememberChoose("spareparts");
            }
            if(group.getCheckedRadioButtonId() == R.id.jumpToDocumentary){
    			Log.e(">>>>>>>>", "进入chooseJumper12");
                rememberChoose("documentary");
            }
            if(group.getCheckedRadioButtonId() == R.id.jumpToMaster){
    			Log.e(">>>>>>>>", "进入chooseJumper13");
                rememberChoose("master");
            }
		}
	}

    /**
     * Saves the chosen start page to a file on external storage.
     * @param choose the chosen page key
     */
	protected void rememberChoose(String choose) {
		Log.e(">>>>>>>>", "进入chooseJumper2");
	     if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
				Log.e(">>>>>>>>", "进入chooseJumper3");
	    	 try {
				 // create the parent path
				 File filePath = new File(path + "/HeLiReportWork");
				 if (!filePath.exists()) {
					 // mkdir creates only the last directory level and its result is not checked;
					 // if the directory is still missing, opening the file below throws an
					 // IOException.
					 filePath.mkdir();
				 }
				 File myFile = new File(filePath + "/jumpchoose.txt");
				 // create the file if it does not exist
				 if (!myFile.exists()) {
					 myFile.createNewFile();
				 }
				 // Opening without append truncates the file, so it holds only the latest key.
				 FileOutputStream fos = new FileOutputStream(myFile);
				 OutputStreamWriter osw = new OutputStreamWriter(fos, "gb2312");
				 Log.e(">>>>>>>","传入"+choose.getBytes("gb2312"));
				 osw.write(choose);
				 osw.flush();
				 osw.close();
				 fos.close();
	    		Toast.makeText(OthersActivity.this, "选择写入成功", Toast.LENGTH_SHORT).show();
	    	 } catch (IOException e) {
	    		 e.printStackTrace();
				Log.e(">>>>>>>>", "写入失败");
	    	 }
	     }else{
			Log.e(">>>>>>>>", "进入chooseJumper4");
	     }
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.othersRetrunBack){
			this.finish();
			AnimUtils.bothActivityAnim(OthersActivity.this, R.anim.no_anim,
					R.anim.dialog_right_out);
		}
	}

}
