/*
 * Shows locally stored records that have not been committed yet, lets the user tick them, and
 * submits the ticked ones. initGui runs in onCreate and builds mMainView, which onCreateView then
 * needs. onCreateView creates the services and starts a thread running getLocalData, which reloads
 * wgzjList, empties the selection and posts resetExpandListView to rebind the list and reset the
 * checkboxes. The selection lives in the static mapWgzjList, keyed by each row's "prueflos". The
 * submit button runs doCommitRunnable on a new thread, which turns each selected row into a Wgzj
 * for wgddServiceImpl.pass and posts the outcome back through handler.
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
import com.belvodex.hmp_007.adapter.UnSynExpListViewAdapter;
import com.belvodex.hmp_007.dialog.WaitLayer;
import com.belvodex.hmp_007.service.impl.WgddServiceImpl;
import com.belvodex.hmp_007.service.impl.WgzjServiceImpl;
import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_007.vo.entity.Wgzj;
import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnSyncRecoredFgmActivity extends Fragment implements View.OnClickListener {
	/**
	 * Bound to the looper of the thread that builds the fragment; worker threads post their UI
	 * steps through it so that those steps run there.
	 */
	private Handler handler = new Handler(); 
	private WgOrderTraceActivity activity;
	public Button search;
	private View mMainView;
	private static WgzjServiceImpl wgzjServiceImpl;
	private static WgddServiceImpl wgddServiceImpl;
	private ExpandableListView expandableListView = null;
	/**
	 * Rows currently shown; initLocalData replaces the whole list and the adapter reads it.
	 */
	public static List<LinkedHashMap<String,Object>> wgzjList=new ArrayList<LinkedHashMap<String,Object>>();	
	/**
	 * Ticked rows keyed by their "prueflos" value, so two rows with the same value share one
	 * entry. It stays null until getLocalData first runs.
	 */
	public static HashMap<String,LinkedHashMap<String,Object>> mapWgzjList;
	public  static CheckBox ckAll;
	public static Button btnCommit;
	private static WaitLayer waitLayer;
	/**
	 * Set while ResetAllCheckBoxState changes ckAll from code, so the ckAll listener ignores that
	 * change.
	 */
	public static boolean mAllCheckBoxBeControl;
	private Runnable doCommitRunnable=new Runnable() {
		
		@Override
		public void run() {
			ArrayList<Wgzj> list=new ArrayList<Wgzj>();
			try {
				// A missing key makes toString throw, and a non-numeric "quality" or "type" makes
				// parseInt throw; either one reaches the catch below, and nothing is passed.
				for (Map.Entry<String, LinkedHashMap<String, Object>> item:mapWgzjList.entrySet()) {
					LinkedHashMap<String, Object> wgzjMap=item.getValue();
					TTLogUtil.i("提交:"+wgzjMap.get("prueflos").toString());
					Wgzj vo=new Wgzj();
					Wgddc owner=new Wgddc();
					owner.setBukrs(wgzjMap.get("bukrs").toString());
					owner.setWerk(wgzjMap.get("werk").toString());
					owner.setPrueflos(wgzjMap.get("prueflos").toString());
					owner.setMatnr(wgzjMap.get("itemCode").toString());
					owner.setKtextmat(wgzjMap.get("ktextmat").toString());
					owner.setLifnr(wgzjMap.get("lifnr").toString());	
					owner.setZqmname1(wgzjMap.get("zqmname1").toString());
					// The owner's lot size and the record's quality are both parsed from the same
					// "quality" entry.
					owner.setLosmenge(Integer.parseInt(wgzjMap.get("quality").toString()));
					owner.setMengeneinh(wgzjMap.get("mengeneinh").toString());
					owner.setZlgobe(wgzjMap.get("zlgobe").toString());
					vo.setOwner(owner);
					vo.setType(Integer.parseInt(wgzjMap.get("type").toString()));
					vo.setReasonCode(wgzjMap.get("reasonCode").toString());
					vo.setOperator(wgzjMap.get("operator").toString());
					// The timestamp is taken at submit time and not read from the stored row.
					vo.setDatatime(TTStringUtil.getCurrentDateTime());
					vo.setPrueflos(wgzjMap.get("prueflos").toString());
					vo.setItemCode(wgzjMap.get("itemCode").toString());
					vo.setLifnr(wgzjMap.get("lifnr").toString());
					vo.setQuality(Integer.parseInt(wgzjMap.get("quality").toString()));
					list.add(vo);
				}//end for each
				// The list is reloaded only when pass reports success; on failure the selection is
				// left as it was.
				if(wgddServiceImpl.pass(list).isSucceed()==false){
					handler.post(commitFaild);
				}else{
					handler.post(commitSuccess);
					// Posted after commitSuccess so that the wait dialog closes first;
					// getLocalData then posts its own list reset.
					handler.post(getLocalData);
				}	
			} catch (Exception e) {
				handler.post(commitFaild);
			}
		}
	};
	private Runnable commitSuccess=new Runnable() {
		
		@Override
		public void run() {
			waitLayer.closeDialog();	
			TTDialogUtil.showMyToast(activity,"提交成功");
		}
	};
	private Runnable commitFaild=new Runnable() {
		
		@Override
		public void run() {
			waitLayer.closeDialog();	
			TTDialogUtil.showMyToast(activity,"提交失败");		
		}
	};
	private Runnable getLocalData=new Runnable() {
		@Override
		public void run() {
			// A fresh, empty selection is created, so keys from the previous list no longer count
			// as ticked.
			mapWgzjList=new LinkedHashMap<String,LinkedHashMap<String,Object>>();
			initLocalData();
			handler.post(resetExpandListView);
		}
	};
	private Runnable resetExpandListView=new Runnable() {
		@Override
		public void run() {
			// Once the fragment is detached, getActivity() below could be null, so the rebuild is
			// skipped.
			if(!isAdded()){
				return;
			}
			ckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {					
					if(mAllCheckBoxBeControl){
						return;
					}
					setButonEnabled(isChecked);
					// Ticking adds every row under its "prueflos" key and unticking removes each
					// of those keys; with 3 rows, ticking leaves 3 entries, so the reset then
					// finds 3 == 3 and keeps ckAll ticked.
					if(isChecked==true){
						for(int i=0;i<wgzjList.size();i++){
							LinkedHashMap<String, Object> dataMap=wgzjList.get(i);
							mapWgzjList.put(wgzjList.get(i).get("prueflos").toString(), dataMap);
						}					
					}else{
						for(int i=0;i<wgzjList.size();i++){
							LinkedHashMap<String, Object> dataMap=wgzjList.get(i);
							mapWgzjList.remove(wgzjList.get(i).get("prueflos").toString());
						}						
					}
					// The adapter is rebuilt so that the row checkboxes show the new selection.
					handler.post(resetExpandListView);
				}
			});
			UnSynExpListViewAdapter adapter = new UnSynExpListViewAdapter(getActivity().getApplicationContext());
			adapter.setGroupViewLayout(R.layout.groupview_unsyn);
			adapter.setChildViewLayout(R.layout.childview);
			adapter.setWgzjList(wgzjList);
			expandableListView.setAdapter(adapter);
			expandableListView.setDivider(null);
			expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
					// Returning false keeps the list view's default handling of the click.
					return false;
				}
			});
			expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {	
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					return false;
				}
			});
			//重置按钮状态
			setButonEnabled(false);
			//重置全选按钮状态
			ResetAllCheckBoxState();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initGui();
	}

	protected void initGui() {
		// The ViewPager is passed only for layout parameters; false keeps the view unattached
		// until onCreateView returns it.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.activity_unsyncrecordfgm,
				(ViewGroup) getActivity().findViewById(R.id.orderTraceViewPage),
				false);
		expandableListView=(ExpandableListView)mMainView.findViewById(R.id.expandableListView1);
		ckAll=(CheckBox) mMainView.findViewById(R.id.allSelect);
		btnCommit=(Button) mMainView.findViewById(R.id.btSubmit);
		//设置提交按钮的状态
		setButonEnabled(false);
		
		btnCommit.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is kept in a static field so that commitSuccess and commitFaild can
				// close it.
				waitLayer=new WaitLayer(activity,false,false);
				waitLayer.show("正在提交数据,请稍等...");
				Thread doCommit=new Thread(doCommitRunnable);
				doCommit.start();
			}
		});
	}
	

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once these are cleared, setButonEnabled and ResetAllCheckBoxState need initGui to run
		// again before they are called.
		ckAll=null;
		btnCommit=null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	public static void setButonEnabled(boolean isEnabled){
		btnCommit.setEnabled(isEnabled);
	}
	
	public static boolean findSelByItemCode(Object item){
		// Matches the row map by equals against every selected value, not by key.
		return mapWgzjList.containsValue(item);
		
	}
	
	public static void ResetAllCheckBoxState(){	
		mAllCheckBoxBeControl=true;
		// ckAll is ticked only when every row is selected and the list is not empty; with 0 rows
		// and 0 selected, it stays unticked.
		boolean selectAll=mapWgzjList.size()==wgzjList.size()&&wgzjList.size()!=0;
		ckAll.setChecked(selectAll);
		mAllCheckBoxBeControl=false;
	}
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mMainView is reused each time the view is recreated; if it still has an old parent, that
		// parent's children are cleared before the view is returned again.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		// If the host is another activity type, activity stays null, and the services below get
		// null.
		if (getActivity() instanceof WgOrderTraceActivity) {
			activity = (WgOrderTraceActivity) getActivity();
		}
		wgzjServiceImpl=new WgzjServiceImpl(activity);
		wgddServiceImpl=new WgddServiceImpl(activity);
		// The first load runs off the calling thread; its list reset comes back through handler.
		Thread getLocalDataThread=new Thread(getLocalData);
		getLocalDataThread.start();
		return mMainView;
	}
	
	private void initLocalData(){
		try {
			// If the query throws, wgzjList keeps its previous value; on the first load that value
			// is an empty list.
			wgzjList=wgzjServiceImpl.getUnCommitRecord();
			TTLogUtil.i("记录数:"+wgzjList.size());
		} catch (TTDatabaseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		
	}
}
