/*
 * Defines a fragment that is meant to list records in the download screen, with spinners for time
 * range and sync state. onCreate runs initGui and then init. onCreateView takes the cached root
 * view off its old parent so that view can be returned again, and it remembers the host activity
 * when that activity is a DownLoadActivity. The click handler has no behavior.
 */
package com.belvodex.hmp_007.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AllDataFgmActivity extends Fragment implements View.OnClickListener
{

	protected void initGui()
	{
		// Fetches the activity's layout inflater but does not keep it.
		getActivity().getLayoutInflater();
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
	private ImageButton quickMark;
	private ListView mListView;
	private EditText orderNumber;
	private TextView stateSpinner;
	public Button search;

	/**
	 * Spinner labels for a time range: today, three days and one week.
	 */
	private String[] daysSpinnerStr = { "当天", "三天", "一周" };

	/**
	 * Spinner labels for sync state: synced, waiting to sync and cancelled.
	 */
	private String[] stateSpinnerStr ={ "已同步", "待同步", "已取消" };
	private DownLoadActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// A View can have only one parent, so the view is detached from its previous container
		// before it is returned again.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null)
		{
			parent.removeAllViewsInLayout();
		}
		// activity stays null when the host is any other kind of activity.
		if((getActivity()) instanceof DownLoadActivity){
			activity = (DownLoadActivity)getActivity();
		}
		return mMainView;
	}
	@Override
	public void onClick(View v)
	{
	}
}
