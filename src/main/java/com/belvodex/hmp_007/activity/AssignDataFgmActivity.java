/*
 * Defines a fragment that starts a data download and then reports how long it took. Clicking
 * recordSearch resets the status labels, records a start time, shows a wait layer and launches
 * SyncDownLoad. When the inner MyHandle handler receives message 1, it closes the wait layer and
 * shows the elapsed seconds. The handler uses the formatter and start time that onClick sets, so a
 * click must come before that message.
 */
package com.belvodex.hmp_007.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.aynsTask.SyncDownLoad;
import com.belvodex.hmp_007.dialog.WaitLayer;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AssignDataFgmActivity extends Fragment implements View.OnClickListener
{
	
	protected void initGui()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.initGui();
		this.init();
	}

	public void init()
	{
	}

	private View mMainView;
	public Button search;
	private SimpleDateFormat dfs;
	private Date begin;
	private Date end;
	/**
	 * These are static, so every instance of the fragment shares the same wait layer and labels,
	 * and the handler reaches them through those shared fields.
	 */
	private static WaitLayer waitLayer;
	private static TextView tvMessage;
	private static TextView tvJilu;
	private static TextView tvHaoshi;
	private DownLoadActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null)
		{
			parent.removeAllViewsInLayout();
		}
		if((getActivity()) instanceof DownLoadActivity){
			activity = (DownLoadActivity)getActivity();
		}
		return mMainView;
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.recordSearch:
			tvMessage.setText("正在同步数据...");
			tvJilu.setText("记录:");
			tvHaoshi.setText("耗时:");
			// The start time is taken by parsing the formatted current time, so it keeps whole
			// seconds only.
			dfs =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try
			{
				begin = (dfs.parse(TTStringUtil.getCurrentDateTime()));
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
			TTDialogUtil.showMyToast(activity, "开始下载");
			waitLayer = new WaitLayer(activity, false, false);
			waitLayer.show("正在同步数据,请稍等...");
			new SyncDownLoad(activity).execute();
			break;
		}
	}
	
	/**
	 * MyHandle is a non-static inner class, so each handler holds a reference to its fragment
	 * instance. The no-argument constructor binds the handler to the current thread's Looper.
	 */
	public class MyHandle extends Handler
	{

		public MyHandle()
		{
			
		}
		public MyHandle(Looper looper)
		{
			super(looper);
		}

		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Only message 1 is handled; any other message does nothing.
			if(msg.what==1){
				waitLayer.closeDialog();
				tvMessage.setText("同步数据完成!");
				try
				{
					end = (dfs.parse(TTStringUtil.getCurrentDateTime()));
				} catch (ParseException e)
				{

					e.printStackTrace();
				}
				// For example, a start of 10:00:05 and an end of 10:01:17 give (72000 ms) / 1000 =
				// 72 seconds. Both labels show that same number.
				long seconds = (end.getTime() - begin.getTime()) / 1000;
				tvJilu.setText("记录:" + seconds + "秒");
				tvHaoshi.setText("耗时:" + seconds + "秒");
			}
			
		}
	}
}
