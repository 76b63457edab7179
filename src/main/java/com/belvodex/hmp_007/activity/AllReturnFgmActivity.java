/*
 * Defines a fragment that returns every selected item at once with one chosen reason. The host
 * activity must implement OnReturnItemListener, and onAttach enforces this. The items come from
 * the selection map in the GlobleAPP singleton. When OK is pressed, the fragment checks that a
 * reason was picked, calls OnPreCommit, and then sends the return on a worker thread. That thread
 * reports the outcome through onPostCommit.
 */
package com.belvodex.hmp_007.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.listener.OnReturnItemListener;
import com.belvodex.hmp_007.service.impl.WgddServiceImpl;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_007.util.StringUtil;
import com.belvodex.hmp_007.vo.entity.CommitResult;
import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_007.vo.entity.Wgzj;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AllReturnFgmActivity extends Fragment implements
		View.OnClickListener {
	private View mMainView;
	private OnReturnItemListener mListener;

	private Button mOKButton;
	private Button mCancelButton;

	private RadioGroup mReasonSelRG;
	private RadioButton mPricePoorRB;
	private RadioButton mUnfinishedRB;
	private RadioButton mDamagedRB;

	/**
	 * Stays empty until a reason radio button is checked, and that empty value is what blocks a
	 * commit.
	 */
	private String mReturnReasonCode = "";
	
	/**
	 * Static, so it is shared by all instances and replaced each time initGui runs.
	 */
	static private WgddServiceImpl  wgddServiceImpl = null;
	HashMap<Integer, Wgddc> mItemSelmap = null;
	
	/**
	 * The position passed to onPostCommit to mean the whole selection, not a single row.
	 */
	public static final int ALL_RETURN_POSTION = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.activity_allreturnfgm, container,
				false);
		initGui();
		initData();
		return mMainView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails at attach time with a clear message, rather than later at the first listener
			// call.
			this.mListener = (OnReturnItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnReturnItemListener");
		}
	}

	private void initGui() {
		mOKButton = (Button) mMainView.findViewById(R.id.btOK);
		mCancelButton = (Button) mMainView.findViewById(R.id.btCancel);

		mReasonSelRG = (RadioGroup) mMainView.findViewById(R.id.rgReasonSel);
		mPricePoorRB = (RadioButton) mMainView.findViewById(R.id.rbPricePoor);
		mUnfinishedRB = (RadioButton) mMainView.findViewById(R.id.rbUnfinished);
		mDamagedRB = (RadioButton) mMainView.findViewById(R.id.rbDamaged);
		
		mOKButton.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);
		mReasonSelRG
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each reason button maps to a fixed code: price, unfinished or damaged
						// gives 0001, 0002 or 0003.
						switch (checkedId) {
						case R.id.rbPricePoor:
							mReturnReasonCode = "0001";
							break;
						case R.id.rbUnfinished:
							mReturnReasonCode = "0002";
							break;
						case R.id.rbDamaged:
							mReturnReasonCode = "0003";
							break;
						}

					}

				});
        wgddServiceImpl = new WgddServiceImpl(AllReturnFgmActivity.this.getActivity());
	}
	
	private void initData() {
		mItemSelmap = GlobleAPP.getInstance().getSelWgddcMap();
		
		// With nothing selected, OK is disabled and no commit can start.
		if (mItemSelmap.isEmpty())
			mOKButton.setEnabled(false);
	}

	private boolean CheckInputData() {
		
		// Shows a dialog saying the return reason was not selected.
		if (StringUtil.isBlank(mReturnReasonCode)) {
			this.errorDialog(getActivity(), "退货原因未选择！");
			return false;
		}

		return true;
	}

	public void errorDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("消息");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(message);
		// A null listener means the confirm button only closes the dialog.
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btCancel:
			// Cancel is passed straight to the host and does not check the input.
			mListener.onCanceled();
			break;
		case R.id.btOK:
			if (!CheckInputData())
				break;
			mListener.OnPreCommit();
			CommitTaskThread();
			break;
		}
	}

	/**
	 * All the records built here share one timestamp and one operator name, which are read once
	 * before the loop. Each selected Wgddc becomes one Wgzj record with type 2, carrying the
	 * item's material, quantity, supplier and inspection lot.
	 */
	private void CommitTaskThread() {

		new Thread() {
			public void run() {
				super.run();
				String datatime = TTStringUtil.getCurrentDateTime();
				String operator = GlobleAPP.getInstance().getUserinfo().get_user().get_username();
				ArrayList<Wgzj> wgzjItemList = new ArrayList<Wgzj>();
				
				for (Integer i : mItemSelmap.keySet()) {
					Wgddc item = mItemSelmap.get(i);
					Wgzj wgzjObj = new Wgzj();
					
					wgzjObj.setOwner(item);
					wgzjObj.setReasonCode(mReturnReasonCode);
					wgzjObj.setItemCode(item.getMatnr());
					wgzjObj.setOperator( operator);
					wgzjObj.setQuality(item.getLosmenge());
					wgzjObj.setType(2);
					wgzjObj.setDatatime(datatime);
					wgzjObj.setLifnr(item.getLifnr());
					wgzjObj.setPrueflos(item.getPrueflos());
					wgzjItemList.add(wgzjObj);
					
				}
				
				// This network call runs on the worker thread, so it does not block the UI thread.
				CommitResult result = wgddServiceImpl.returnWgdd(wgzjItemList);
				// onPostCommit is called on this worker thread, not on the UI thread.
				mListener.onPostCommit(result.isSucceed(),
						result.getContent(), AllReturnFgmActivity.this  ,
						AllReturnFgmActivity.ALL_RETURN_POSTION);
			};
		}.start();
	}

}
