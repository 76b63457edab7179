/*
 * Runs a screen for receiving purchased parts after external quality inspection: the user searches
 * by order number, ticks rows in a list, and then marks the ticked rows as passed or give-way, or
 * sends them to a return-item screen. Search and submit run in OperateTask, an AsyncTask. It shows
 * waitDialog, calls searchInBackground or passGiveWayInBackground on a worker thread, and then
 * refreshes the adapter, the select-all box and the action buttons. The selection is a
 * position-to-row map taken from the GlobleAPP singleton. The adapter, the row click, the
 * select-all box and onActivityResult all read and change that map, and the list data with it.
 */
package com.belvodex.hmp_007.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.dialog.WaitLayer;
import com.belvodex.hmp_007.service.impl.WgddServiceImpl;
import com.belvodex.hmp_007.util.AnimUtils;
import com.belvodex.hmp_007.util.GlobleAPP;
import com.belvodex.hmp_007.vo.entity.CommitResult;
import com.belvodex.hmp_007.vo.entity.Wgddc;
import com.belvodex.hmp_007.vo.entity.Wgzj;
import com.tt.android.adapter.TTCommonAdapter;
import com.tt.android.adapter.TTViewHolder;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchasedPartActivity extends BaseActivity implements View.OnClickListener {

    private EditText mOrderNoEditText;
    private ImageButton mSearchButton;
    private Button mDownloadButton;
    private Button mTracingButton;
    private ListView mItemsListView;
    private CheckBox mAllSelCheckBox;
    private Button mPassButton;
    private Button mGiveWayButton;
    private Button mReturnItemButton;
    private TextView mTitleTextView;
    private ImageView mBackImageView;
    private WgddServiceImpl wgddServiceImpl;
    private ImageView mSysSetting;
    /**
     * Created at the end of onCreate. OperateTask shows it in onPreExecute and closes it in
     * onPostExecute, so no task may start before onCreate finishes.
     */
    public WaitLayer waitDialog;

    /**
     * Read from the edit text on the UI thread just before the search task starts, so the worker
     * thread reads a fixed value instead of touching the view.
     */
    private String searchVaule;             //输入查询值

    /**
     * True only while code sets the select-all box itself. Its listener then returns at once,
     * instead of selecting or clearing every row.
     */
    private boolean mAllCheckBoxBeControl = false;

    private static final int RETURN_ITEM_REQUEST = 1;
    /**
     * Keys are list positions at the time a row was ticked, and values are the rows. The map comes
     * from GlobleAPP rather than being created here, so it is fetched in onCreate before any
     * listener can use it.
     */
    private HashMap<Integer,Wgddc> mapWgddcSel = null;
    /**
     * Backing list of the adapter. It is only changed in place with clear, add and remove, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<Wgddc> mListData = new ArrayList<>();
    private TTCommonAdapter<Wgddc> mListViewAdapter;

    /**
     * These values choose the branch in OperateTask.doInBackground.
     */
    private final int OP_TYPE_SEARCH = 0; //查询
    private final int OP_TYPE_PASS = 1;//合格
    private final int OP_TYPE_GIVE_WAY = 2; //让步
    private final String WAIT_TIP_SEARCH = "数据加载中…请等待！";
    private final String WAIT_TIP_PASS = "合格处理中…请等待！";
    private final String WAIT_TIP_GIVE_WAY = "让步处理中…请等待！";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(RESULT_OK != resultCode){
            return;
        }

        if(RETURN_ITEM_REQUEST == requestCode){
            int itemPosition = Integer.parseInt(data.getStringExtra("itemPosition"));
            //-1 表示移除所有已选项
            if(-1 == itemPosition)
                RemovCheckedItem();
            else
                mListData.remove(itemPosition);
            // Whichever branch ran, the list, the select-all box and the button state are brought
            // back in line with the remaining selection.
            mListViewAdapter.notifyDataSetChanged();
            ResetAllCheckBoxState();
            EnableOperateButton(!mapWgddcSel.isEmpty());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobleAPP.getInstance().addActivity(this);

        setContentView(R.layout.activity_purchasedpart);

        initGui();

        mTitleTextView.setText("外部质检收货");

        // Must be assigned before the adapter binds rows, because convert calls findKeyByPrueflos
        // on this map.
        mapWgddcSel = GlobleAPP.getInstance().getSelWgddcMap();

        // Binds name, quantity and material code. The checkbox comes from whether a selected row
        // has the same getPrueflos value, not from the view's old state, so recycled row views do
        // not carry a stale tick.
        mListViewAdapter = new TTCommonAdapter<Wgddc>(this, mListData, R.layout.listviewitem_wbzjsh) {
            @Override
            public void convert(TTViewHolder helper, Wgddc item) {
                TextView itemNameText = (TextView) helper.getView(R.id.tvItemName);
                TextView itemNumberText = (TextView) helper.getView(R.id.tvItemNumber);
                TextView itemCodeText = (TextView) helper.getView(R.id.tvItemCode);
                CheckBox isSelect = (CheckBox) helper.getView(R.id.cbSelect);
                itemNameText.setText(item.getKtextmat());              //中文名
                itemNumberText.setText(item.getLosmenge() + "");    //质量
                itemCodeText.setText(item.getMatnr() + "");
                // Example: if the selection holds {2: row with prueflos "A"}, any row whose
                // prueflos is "A" is shown ticked and every other row unticked.
                isSelect.setChecked(-1 == findKeyByPrueflos(item.getPrueflos()) ? false : true);
            }
        };
        mItemsListView.setAdapter(mListViewAdapter);

        mItemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The holder comes from the row view's tag. The checkbox is toggled first, and the
                // map is then updated to match its new state, keyed by the clicked position.
                Wgddc item = (Wgddc) mListViewAdapter.getItem(position);
                TTViewHolder holder = (TTViewHolder) v.getTag();
                CheckBox cbSelect = (CheckBox)holder.getView(R.id.cbSelect);

                cbSelect.toggle();
                if(true == cbSelect.isChecked())
                    mapWgddcSel.put(position, item);
                else
                    mapWgddcSel.remove(position);

                // Example: with 3 rows and 2 already ticked, ticking the third makes the map size
                // 3 equal to the list size, so the select-all box turns on without firing its own
                // listener.
                ResetAllCheckBoxState();
                EnableOperateButton(!mapWgddcSel.isEmpty());
            }
        });

        mAllSelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(mAllCheckBoxBeControl)
                    return;

                // Checking puts every row in under its index: for 4 rows the keys are 0 to 3, and
                // keys already present are overwritten, not duplicated. Unchecking empties the
                // map.
                if(isChecked){
                    int nSize = mListData.size();
                    for(int i=0; i<nSize; ++i) {
                        Wgddc  tmp = mListData.get(i);
                        mapWgddcSel.put(i, tmp);
                    }
                }
                else{
                    mapWgddcSel.clear();
                }

                // Refreshing the adapter re-runs convert, so every row checkbox follows the new
                // selection.
                mListViewAdapter.notifyDataSetChanged();
                EnableOperateButton(!mapWgddcSel.isEmpty());
            }
        });
        waitDialog = new WaitLayer(this, false, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ibOrderSearch : {     //查询
                // The search text is taken before the task starts and may be empty; it is passed
                // unchanged to the service.
                searchVaule = mOrderNoEditText.getText().toString();
                new OperateTask(OP_TYPE_SEARCH, WAIT_TIP_SEARCH).execute();
                break;
            }
            case R.id.btDataDownload: {        //资料下载
                Intent intent = new Intent();
                intent.setClass(this, DownLoadActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btDataTracing: {              //历史追溯
                Intent intent = new Intent();
                intent.setClass(this, WgOrderTraceActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btPass:{//合格
                new OperateTask(OP_TYPE_PASS, WAIT_TIP_PASS).execute();
                break;
            }
            case R.id.btGiveWay:{//让步
                new OperateTask(OP_TYPE_GIVE_WAY, WAIT_TIP_GIVE_WAY).execute();
                break;
            }
            case R.id.btReturnItem:{    //退货
                Intent intent = new Intent();
                intent.setClass(this, ReturnItemActivity.class);
                // Started for a result so that onActivityResult can remove the returned rows.
                startActivityForResult(intent, RETURN_ITEM_REQUEST);
                break;
            }
            case R.id.SysSetting:{//系统设置
                Intent intent =new Intent();
                intent.setClass(this, SystemSettingActivity.class);
                startActivity(intent);
                AnimUtils.bothActivityAnim(this, R.anim.dialog_right_in, R.anim.dialog_left_out);
                break;
            }
            default:
                break;
        }
    }

    private void initGui() {
        mOrderNoEditText = (EditText)findViewById(R.id.etOrderNo);
        mSearchButton = (ImageButton)findViewById(R.id.ibOrderSearch);
        mDownloadButton = (Button) findViewById(R.id.btDataDownload);
        mTracingButton = (Button)findViewById(R.id.btDataTracing);
        mItemsListView = (ListView)findViewById(R.id.lvOrder);
        mAllSelCheckBox = (CheckBox)findViewById(R.id.allSelect);
        mPassButton = (Button)findViewById(R.id.btPass);
        mGiveWayButton = (Button)findViewById(R.id.btGiveWay);
        mReturnItemButton = (Button)findViewById(R.id.btReturnItem);
        mTitleTextView = (TextView)findViewById(R.id.title_name);
        mBackImageView = (ImageView)findViewById(R.id.title_back);
        mSysSetting = (ImageView)findViewById(R.id.SysSetting);

        mSearchButton.setOnClickListener(this);
        mDownloadButton.setOnClickListener(this);
        mTracingButton.setOnClickListener(this);
        mPassButton.setOnClickListener(this);
        mGiveWayButton.setOnClickListener(this);
        mReturnItemButton.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);
        mSysSetting.setOnClickListener(this);

        wgddServiceImpl = new WgddServiceImpl(this);
    }

    /**
     * Linear scan of the selection map. It returns the position key of the first selected row
     * whose getPrueflos equals the argument, or -1 if there is none. The argument must be
     * non-null, since equals is called on it.
     */
    private int findKeyByPrueflos(String prueflos){
        for(Integer number : mapWgddcSel.keySet()){
            Wgddc  tmp = mapWgddcSel.get(number);
            if(prueflos.equals(tmp.getPrueflos())){
                return number;
            }
        }
        return -1;
    }

    /**
     * Clears the selection and the rows first, so a null or empty result leaves an empty list with
     * nothing ticked. Otherwise it copies the rows in order. It does not notify the adapter;
     * onPostExecute does that.
     */
    private void reLoadListData(ArrayList<Wgddc> list){
        mapWgddcSel.clear();
        mListData.clear();

        if(list == null || list.isEmpty())
            return ;

        int nSize = list.size();
        for(int i=0; i<nSize; ++i){
            mListData.add(list.get(i));
        }
    }

    /**
     * The pass, give-way and return buttons are always enabled or disabled together. Every caller
     * passes whether any row is selected.
     */
    private void EnableOperateButton(boolean bSet){
        mPassButton.setEnabled(bSet);
        mGiveWayButton.setEnabled(bSet);
        mReturnItemButton.setEnabled(bSet);
    }

    /**
     * Removes rows by value through List.remove(Object), not by the map keys. Indices that shift
     * after each removal therefore do not matter. The map is emptied afterwards.
     */
    private void RemovCheckedItem(){
        for(Integer nIndex : mapWgddcSel.keySet()){
            Wgddc  tmp = mapWgddcSel.get(nIndex);
            mListData.remove(tmp);
        }

        mapWgddcSel.clear();
    }

    private void ResetAllCheckBoxState(){
        mAllCheckBoxBeControl = true;

        // The box is ticked only when every row is selected and there is at least one row. With 0
        // rows and 0 selections, the sizes match but the box stays unticked.
        boolean bSet = mapWgddcSel.size() == mListData.size() && !mListData.isEmpty() ? true : false;
        mAllSelCheckBox.setChecked(bSet);

        mAllCheckBoxBeControl = false;
    }

    @Override
    protected void onDestroy() {
        // The map belongs to GlobleAPP, so it is emptied here rather than dropped with the
        // activity.
        mapWgddcSel.clear();
        super.onDestroy();
    }

    /**
     * Runs on the worker thread. It uses the remote search when a network is available and the
     * local database otherwise. Both calls fill lstResult and return a CommitResult.
     */
    private CommitResult searchInBackground(){

        ArrayList<Wgddc> lstResult = new ArrayList<>();
        CommitResult result = null;
        if(TTNetWorkUtil.isNetworkAvailable(this)){
            TTLogUtil.i("有网");
            result = wgddServiceImpl.search(searchVaule, lstResult);
        }else{
            TTLogUtil.i("无网");
            result = wgddServiceImpl.searchLocalDB(searchVaule, lstResult);
        }

        TTLogUtil.i("成功失败标识："+ result.isSucceed() + "原因：" + result.getContent());
        TTLogUtil.i("链表为空？" + lstResult.isEmpty());
        TTLogUtil.i("lstResult大小：" + lstResult.size());

        // The list is reloaded even when the request reports failure, so a failed search leaves
        // whatever rows lstResult holds. It is reloaded on the UI thread, before onPostExecute
        // notifies the adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reLoadListData(lstResult);
            }
        });
        return result;
    }

    /**
     * Runs on the worker thread. It builds one Wgzj per selected row, and the whole batch goes to
     * a single service call.
     */
    private CommitResult passGiveWayInBackground(boolean bPass){
        //0: 合格, 1: 让步
        int nWgzjType = bPass ? 0 : 1;
        CommitResult result = null;

        // One timestamp and one operator name are taken once and stamped on every record in the
        // batch.
        String currentDateTime = TTStringUtil.getCurrentDateTime();
        String strOperator = GlobleAPP.getInstance().getUserinfo().get_user().get_username();
        ArrayList<Wgzj> wgzjList = new ArrayList<>();
        for(Integer index : mapWgddcSel.keySet()){
            Wgddc tmp = mapWgddcSel.get(index);
            Wgzj	 wgzj = new Wgzj();
            wgzj.setOwner(tmp);
            wgzj.setItemCode(tmp.getMatnr());
            wgzj.setLifnr(tmp.getLifnr());
            wgzj.setPrueflos(tmp.getPrueflos());
            wgzj.setOperator(strOperator);
            wgzj.setQuality(tmp.getLosmenge());
            wgzj.setType(nWgzjType);
            wgzj.setDatatime(currentDateTime);
            wgzjList.add(wgzj);
        }

        // The type chosen above decides which service method receives the list.
        if(0 == nWgzjType)
            result = wgddServiceImpl.pass(wgzjList);
        else if(1 == nWgzjType)
            result = wgddServiceImpl.giveWay(wgzjList);

        // Checked rows are dropped from the list after the service call, whatever its result, on
        // the UI thread before onPostExecute notifies the adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RemovCheckedItem();
            }
        });

        return result;
    }

    /**
     * Shows an information dialog with the message and a confirm button. The button has a null
     * listener, so it only dismisses the dialog. Call it from the UI thread.
     */
    public void errorDialog(Context context, String errormessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("消息");
        builder.setIcon(android.R.drawable.ic_dialog_info);

        builder.setMessage(errormessage);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    /**
     * A new task is made for each click. The operation type and the wait text are fixed at
     * construction.
     */
    private class OperateTask extends AsyncTask<Void, Integer, CommitResult>{
        private int mOpType = 0;
        private String mTitle;

        public OperateTask(int nType, String title){
            mOpType = nType;
            mTitle = title;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            waitDialog.show(mTitle);
        }

        @Override
        protected CommitResult doInBackground(Void... params) {
            // An operation type other than the three constants returns null.
            switch (mOpType){
                case OP_TYPE_SEARCH:
                    return searchInBackground();
                case OP_TYPE_PASS:
                    return passGiveWayInBackground(true);
                case OP_TYPE_GIVE_WAY:
                    return passGiveWayInBackground(false);
            }

            return null;
        }

        @Override
        protected void onPostExecute(CommitResult commitResult) {
            super.onPostExecute(commitResult);

            waitDialog.closeDialog();

            // A failed result only shows its content in a toast. The list is refreshed either way,
            // because the background step may already have changed the rows.
            if (!commitResult.isSucceed())
                TTDialogUtil.showMyToast(PurchasedPartActivity.this, commitResult.getContent());

            mListViewAdapter.notifyDataSetChanged();
            ResetAllCheckBoxState();
            EnableOperateButton(!mapWgddcSel.isEmpty());
        }
    }
}
