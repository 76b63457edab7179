/*
 * Shows the current day's inspection records in an expandable list, with a select-all box and a
 * print button. onCreate inflates the view once. Each onCreateView starts a thread that loads the
 * records through WgzjServiceImpl and posts resetExpandListView back to bind the adapter and the
 * select-all listener. Widgets, data and selection are static fields, so the static helpers can be
 * called without an instance. Selected records are kept in a map keyed by their "prueflos" value.
 */
package com.belvodex.hmp_007.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.adapter.RecExpListViewAdapter;
import com.belvodex.hmp_007.service.impl.WgzjServiceImpl;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecentlyRecordFgmActivity extends Fragment implements View.OnClickListener {
	/**
	 * Static so that the static setButonEnabled can reach it. onDestroy sets it back to null.
	 */
	public static Button btnPrint;
	public Button search;
	public static CheckBox ckAll;
	private View mMainView;
	/**
	 * Set while ResetAllCheckBoxState changes ckAll, so the select-all listener ignores that
	 * change.
	 */
	public static boolean mAllCheckBoxBeControl;

	public static ExpandableListView expandableListView;
	/**
	 * Replaced wholesale by each load. If the load fails, the previous list stays.
	 */
	public static List<LinkedHashMap<String, Object>> wgzjList = new ArrayList<>();
	/**
	 * Keyed by each record's "prueflos" string. getLocalData creates a fresh map before every
	 * load, which discards the earlier selection.
	 */
	public static HashMap<String, LinkedHashMap<String, Object>> mapWgzjList;
	/**
	 * Bound to the looper of the thread that creates the fragment. The loader thread posts
	 * resetExpandListView through it.
	 */
	public Handler handler = new Handler();
	private static WgzjServiceImpl wgzjServiceImpl;
	private WgOrderTraceActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGui();
	}

	protected void initGui() {
		// Inflated here with the view pager as parent for layout parameters but not attached, so
		// onCreateView can return it.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.activity_recentlyrecordfgm,
				(ViewGroup) getActivity().findViewById(R.id.orderTraceViewPage), false);
		expandableListView = (ExpandableListView) mMainView.findViewById(R.id.expandableListView1);
		ckAll = (CheckBox) mMainView.findViewById(R.id.allSelect);
		btnPrint = (Button) mMainView.findViewById(R.id.btPrint);
		btnPrint.setOnClickListener(this);
		setButonEnabled(false);
	}


	public static void setButonEnabled(boolean bSet){
		btnPrint.setEnabled(bSet);
	}

	public static void ResetAllCheckBoxState(){
		//避免触发全选事件
		mAllCheckBoxBeControl = true;

		// Example: 5 records with 5 selected ticks the box; 0 records with 0 selected leaves it
		// unticked.
		boolean bSet = mapWgzjList.size() == wgzjList.size() &&  wgzjList.size() != 0 ? true : false;
		ckAll.setChecked(bSet);

		mAllCheckBoxBeControl = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		btnPrint = null;
		ckAll = null;
		expandableListView = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The same view is returned each time the view is recreated, so any parent still holding
		// it first has its children removed.
		final ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		if(getActivity() instanceof WgOrderTraceActivity){
			activity = (WgOrderTraceActivity) getActivity();
		}
		wgzjServiceImpl = new WgzjServiceImpl(activity);
		// A new loader thread starts each time the view is created.
		Thread thread = new Thread(getLocalData);
		thread.start();
		return mMainView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btPrint:{
				// Only logs the count and the keys of the selected records.
				TTLogUtil.i("已选:"+mapWgzjList.size());
				LinkedHashMap<String ,Object> o;
				for(Map.Entry<String,LinkedHashMap<String,Object>> e : mapWgzjList.entrySet()){
					o = e.getValue();
					String key = e.getKey();
					TTLogUtil.i("e:"+key);
				}
				break;
			}

			default:
				break;
		}
	}

	private Runnable getLocalData = new Runnable() {
		public void run() {
			mapWgzjList = new LinkedHashMap<>();
			initLocalData();
			handler.post(resetExpandListView);
		}
	};

	private void initLocalData() {
		// If the database read fails, wgzjList keeps its previous value, empty on the first load.
		try {
			wgzjList = wgzjServiceImpl.getWgzjRecord(TTStringUtil.getCurrentDate());
		} catch (TTDatabaseException e) {
			e.printStackTrace();
		}
	}

	private Runnable resetExpandListView = new Runnable() {
		public void run() {
			// The posted task may run after the fragment has been removed, when it can no longer
			// use getActivity.
			if (!isAdded())
				return;

			ckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(mAllCheckBoxBeControl)
						return;

					setButonEnabled(isChecked);
					if (isChecked) {
						// Example: checking with 3 records puts 3 entries in the map, one under
						// each record's "prueflos" string; records with the same string share one
						// entry.
						for (int i = 0; i < wgzjList.size(); i++) {
							LinkedHashMap<String,Object> dataMap = wgzjList.get(i);
							mapWgzjList.put(wgzjList.get(i).get("prueflos").toString(), dataMap);
						}
					} else {
						for (int i = 0; i < wgzjList.size(); i++) {
							LinkedHashMap<String,Object> dataMap = wgzjList.get(i);
							mapWgzjList.remove(wgzjList.get(i).get("prueflos").toString());
						}
					}
					// Re-posting this runnable builds a new adapter, so the rows reflect the
					// changed selection.
					handler.post(resetExpandListView);
				}
			});

			RecExpListViewAdapter recExpListViewAdapter = new RecExpListViewAdapter(getActivity().getApplicationContext());
			recExpListViewAdapter
					.setGroupViewLayout(R.layout.groupview);
			recExpListViewAdapter
					.setChildViewLayout(R.layout.childview);
			recExpListViewAdapter
					.setWgzjList(wgzjList);
			expandableListView.setAdapter(recExpListViewAdapter);
			expandableListView.setDividerHeight(1);

			expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					return false;
				}
			});
			expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					return false;
				}
			});
			setButonEnabled(false);
			ResetAllCheckBoxState();
		}
	};

	/**
	 * Searches the map's values, not its keys. Maps are compared with equals, so a record map with
	 * the same contents as a selected one also counts.
	 */
	public static boolean findSelByItemCode(Object item){
		return mapWgzjList.containsValue(item);
	}
}
