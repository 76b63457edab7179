/*
 * Shows the first of the user's selected order lines, which is the entry with the smallest key in
 * the selection map from GlobleAPP, and collects a return quantity and a reason for it. The host
 * activity must implement OnReturnItemListener. OK validates the input, calls OnPreCommit, submits
 * the partial return on a background thread, and then reports back through onPostCommit with the
 * line's key. After every commit, successful or not, the submitted line is removed from the
 * selection map and the remaining keys are renumbered, so the next line becomes the first entry.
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
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class PartReturnFgmActivity extends Fragment implements View.OnClickListener {
    
    private EditText mReturnNumberET;
    private Button mCancelButton;
    private Button mOKButton;
    private TextView mItemNameTextView;
    private TextView mItemNumberTextView;
    private RadioGroup mReasonSelRG;
    
    private View mMainView;
    private OnReturnItemListener mListener;
    /**
     * A sorted copy of the selection map, so its first key is the smallest. Its keys stay as they
     * were in the selection map until ReviseItemSelMap renumbers them.
     */
    private TreeMap<Integer, Wgddc> mItemSortBySel;
    /**
     * This field is static, so every instance shares it, and each call to initGui replaces it with
     * a service bound to the current activity.
     */
    private static WgddServiceImpl wgddServiceImpl;
    
    private Wgddc mTopItemSel = null;
    /**
     * Key of the displayed line in mItemSortBySel. It stays -1 when the selection is empty.
     */
    private int mTopItemPosition = -1;
    
    /**
     * Quantity on the order line. A return must be strictly smaller than this.
     */
    private int mItemNumber = 0;
    private int mReturnNumber = 0;
    
    /**
     * Empty until a reason button is checked. CheckInputData refuses to commit while it is blank.
     */
    private String mReturnReasonCode = "";
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.activity_partreturnfgm, container, false);

        initGui();
        initData();
        
        // Each reason button maps to its own fixed code. Any other checked ID leaves the previous
        // code in place.
        mReasonSelRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { 
            public void onCheckedChanged(RadioGroup group, int checkedId) { 
                //获取变更后的选中项的ID 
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
        
        return mMainView;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at once if the host does not implement the listener, because onClick and the
            // commit thread both call it without checking.
            mListener = (OnReturnItemListener) activity;
        }catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement OnReturnItemListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btOK:
                if (CheckInputData() == false) {
                    return;
                }
                // Validation runs first, so the host is only told about a commit that actually
                // starts.
                mListener.OnPreCommit();
                CommitTaskThread();
                break;
            case R.id.btCancel:
                mListener.onCanceled();
                break;
        }
    }
    
    private void initGui() {
        mOKButton = (Button) mMainView.findViewById(R.id.btOK);
        mCancelButton = (Button) mMainView.findViewById(R.id.btCancel);
        mItemNameTextView = (TextView) mMainView.findViewById(R.id.tvItemName);
        mItemNumberTextView = (TextView) mMainView.findViewById(R.id.tvItemNumber);
        mReasonSelRG = (RadioGroup) mMainView.findViewById(R.id.rgReasonSel);
        mReturnNumberET = (EditText) mMainView.findViewById(R.id.etReturnNumber);
        
        mOKButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        
        wgddServiceImpl = new WgddServiceImpl(getActivity());
    }
    
    private void initData() {
        HashMap<Integer, Wgddc> itemSelMap
            = GlobleAPP.getInstance().getSelWgddcMap();
        
        // Copying into a TreeMap puts the keys in ascending order, which is what lets
        // genTopSelInfo pick the lowest key.
        mItemSortBySel = new TreeMap<Integer, Wgddc>(itemSelMap);
        
        if(!genTopSelInfo()) {
            // With nothing selected there is no line to return, so OK stays disabled and the
            // labels keep their layout text.
            mOKButton.setEnabled(false);
        }else{
            mItemNumber = mTopItemSel.getLosmenge();
            mItemNameTextView.setText(mTopItemSel.getKtextmat());
            mItemNumberTextView.setText(""+mItemNumber);
        }
    }
    
    private boolean genTopSelInfo() {
        // The loop reads only the first key, which is the smallest. With an empty map the loop
        // never runs, the lookup uses -1, finds nothing, and the method returns false.
        for(int index : mItemSortBySel.keySet()) {
            mTopItemPosition = index;
            break;
        }
        
        mTopItemSel = mItemSortBySel.get(mTopItemPosition);
        if(mTopItemSel == null) {
            return false;
        }
        
        return true;
    }
    
    private boolean CheckInputData() {
        String retNumber = mReturnNumberET.getText().toString().trim();
        if(StringUtil.isBlank(retNumber)){
            errorDialog(getActivity(), "退货数量需填写！");
            return false;
        }
        
        try {
            mReturnNumber = Integer.parseInt(retNumber);
        } catch (NumberFormatException e) {
            // Digits too many for an int are far above any document quantity.
            errorDialog(getActivity(), "退货数量需小于单据数量！");
            return false;
        }
        // Checks run in order and stop at the first failure. With mItemNumber 10, input "10" or
        // "12" fails here, "0" passes here but fails the zero check below, and "4" goes on to the
        // reason check.
        if(mReturnNumber >= mItemNumber) {
            errorDialog(getActivity(), "退货数量需小于单据数量！");
            return false;
        }
        
        if(mReturnNumber == 0){
            errorDialog(getActivity(), "退货数量需填写！");
            return false;
        }
        
        if(StringUtil.isBlank(mReturnReasonCode)){
            errorDialog(getActivity(), "退货原因未选择！");
            return false;
        }
        
        return true;
    }
    
    public void errorDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("消息");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setMessage(message);
        // A null listener means the button only dismisses the dialog.
        builder.setPositiveButton("确定", null);
        builder.show();
    }
    
    private void CommitTaskThread() {
        // The service call runs off the UI thread. The quantity and reason it reads were set by
        // CheckInputData before the thread starts.
        Thread thread = new Thread() {
            public void run() {
                super.run();
                
                Wgzj wgzj = new Wgzj();
                wgzj.setOwner(mTopItemSel);
                wgzj.setItemCode(mTopItemSel.getMatnr());
                wgzj.setOperator(GlobleAPP.getInstance().getUserinfo().get_user().get_username());
                wgzj.setQuality(mReturnNumber);
                wgzj.setReasonCode(mReturnReasonCode);
                wgzj.setType(3);
                wgzj.setDatatime(TTStringUtil.getCurrentDateTime());
                wgzj.setLifnr(mTopItemSel.getLifnr());
                wgzj.setPrueflos(mTopItemSel.getPrueflos());
                
                CommitResult commitResult = null;
                try {
                    commitResult
                    = wgddServiceImpl.partReturnWgdd(wgzj);
                } catch (Exception e) {
                    e.printStackTrace();
                    commitResult = new CommitResult(false, e.getMessage());
                }
                
                // Runs whether the commit succeeded or failed, so the line leaves the selection
                // either way.
                ReviseItemSelMap();
                
                // The host is called on this worker thread, not the UI thread.
                mListener.onPostCommit(commitResult.isSucceed(),
                        commitResult.getContent(),
                        PartReturnFgmActivity.this,
                        mTopItemPosition);
            }
        };
        
        thread.start();
    }
    
    private void ReviseItemSelMap() {
        mItemSortBySel.remove(mTopItemPosition);
        
        // The map returned by getSelWgddcMap is emptied and refilled from the local copy, which
        // holds the original keys minus the one just submitted.
        HashMap<Integer, Wgddc> selMap
            = GlobleAPP.getInstance().getSelWgddcMap();
        selMap.clear();
        
        // shift each remaining key down by one
        Iterator<Integer> keyIterator = mItemSortBySel.keySet().iterator();
        // Example: keys 0, 1, 2 with 0 submitted leave 1 and 2, which are stored as 0 and 1. Every
        // key drops by exactly one, so gaps remain: keys 2 and 5 with 2 submitted leave only 5,
        // which becomes 4.
        while(keyIterator.hasNext()) {
            Integer key = keyIterator.next();
            selMap.put(key - 1, mItemSortBySel.get(key));
        }
    }
}
