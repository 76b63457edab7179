/*
 * Drives an expandable list of inspection records stored as LinkedHashMaps keyed by field name.
 * Each record becomes one group row with its prueflos, datatime, a state label derived from type
 * and a check box. Each group has a single child row that repeats the record's itemCode, operator,
 * quality and a reason label. Check-box changes update UnSyncRecoredFgmActivity's static
 * mapWgzjList and call its static methods, so the selection is kept in that activity rather than
 * in this adapter.
 */
package com.belvodex.hmp_007.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_007.R;
import com.belvodex.hmp_007.activity.UnSyncRecoredFgmActivity;
import com.belvodex.hmp_007.config.Const;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class UnSynExpListViewAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	/**
	 * Replaced wholesale by setWgzjList; the adapter holds the caller's list object rather than a
	 * copy.
	 */
	private List<LinkedHashMap<String, Object>> wgzjList = new ArrayList<LinkedHashMap<String, Object>>();

	/**
	 * Layout ids are inflated only for fresh rows. Any layout set through the setters must still
	 * contain each view id read below.
	 */
	private int groupViewLayout = R.layout.groupview;
	private int childViewLayout = R.layout.childview;

	public UnSynExpListViewAdapter(Context context) {
		mInflater = LayoutInflater.from(context);

	}

	public List<LinkedHashMap<String, Object>> getWgzjList() {
		return wgzjList;
	}

	public void setWgzjList(List<LinkedHashMap<String, Object>> wgzjList) {
		this.wgzjList = wgzjList;
	}

	public int getChildViewLayout() {
		return childViewLayout;
	}

	public void setChildViewLayout(int childViewLayout) {
		this.childViewLayout = childViewLayout;
	}

	public int getGroupViewLayout() {
		return groupViewLayout;
	}

	public void setGroupViewLayout(int groupViewLayout) {
		this.groupViewLayout = groupViewLayout;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Ids are positions: the group id is groupPosition, and the child id is childPosition, which
	 * is always 0 since getChildrenCount returns 1.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.wgzjList.get(groupPosition);
	}

	/**
	 * The one child of a group is the group's own record, so childPosition is ignored.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.wgzjList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.wgzjList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A recycled row is reused as is, keeping its old check listener until
		// setOnCheckedChangeListener below replaces it.
		if (convertView == null) {
			convertView = mInflater.inflate(this.groupViewLayout, null);
		}

		TextView tvItemName = (TextView) convertView
				.findViewById(R.id.tv_itemName);
		TextView tvOpretorDate = (TextView) convertView
				.findViewById(R.id.tv_opretorDate);
		TextView tvItemState = (TextView) convertView
				.findViewById(R.id.tv_itemState);
		ImageView imgGroupDown = (ImageView) convertView
				.findViewById(R.id.img_groupdown);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.ck_sel);// 选择框

		final LinkedHashMap wgzj = wgzjList.get(groupPosition);
		// The selection map is keyed by prueflos, so a second record with the same prueflos
		// overwrites the first. Ticking always enables the button, but unticking disables it only
		// when the map becomes empty: with three ticked, unticking one keeps it enabled.
		// ResetAllCheckBoxState runs after every change.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					UnSyncRecoredFgmActivity.mapWgzjList.put(
							wgzj.get("prueflos").toString(), wgzj);
					UnSyncRecoredFgmActivity.setButonEnabled(isChecked);
				} else {
					UnSyncRecoredFgmActivity.mapWgzjList.remove(wgzj.get(
							"prueflos").toString());
					if (UnSyncRecoredFgmActivity.mapWgzjList.size() == 0) {
						UnSyncRecoredFgmActivity.setButonEnabled(isChecked);
					}
				}
				UnSyncRecoredFgmActivity.ResetAllCheckBoxState();
			}
		});

		if (isExpanded) {
			imgGroupDown.setImageResource(R.drawable.groupup);
		} else {
			imgGroupDown.setImageResource(R.drawable.groupdown);
		}
		// Because the listener is already attached, restoring a state that differs from the box's
		// current one also fires it, which puts or removes this record in the map.
		checkBox.setChecked(UnSyncRecoredFgmActivity.findSelByItemCode(wgzj));
		tvItemName.setText(wgzj.get("prueflos").toString());

		tvOpretorDate.setText(wgzj.get("datatime").toString());// operatorDate
		// parseInt throws NumberFormatException unless type is an integer string. A type matching
		// none of the four constants leaves the state label's text untouched.
		int typeValue = Integer.parseInt(wgzj.get("type").toString());
		switch (typeValue) {
		case Const.WGZJ_TYPE_PASS:
			tvItemState.setText("合格");
			break;
		case Const.WGZJ_TYPE_GIVE_WAY:
			tvItemState.setText("让步");
			break;
		case Const.WGZJ_TYPE_RETURN_ITEM:
			tvItemState.setText("全退");
			break;
		case Const.WGZJ_TYPE_PART_RETURN:
			tvItemState.setText("部分退");
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(this.childViewLayout, null);
		}
		// The child row shows the group's record. toString is called on itemCode, operator and
		// quality, so each must be present.
		LinkedHashMap record = this.wgzjList.get(groupPosition);
		TextView tv_itemcode = (TextView) convertView
				.findViewById(R.id.tv_itemName);
		tv_itemcode.setText(record.get("itemCode").toString());// itemcode

		TextView tv_operator = (TextView) convertView
				.findViewById(R.id.tv_unit);
		tv_operator.setText(record.get("operator").toString());

		TextView tv_quality = (TextView) convertView
				.findViewById(R.id.tv_count);
		tv_quality.setText(record.get("quality").toString());

		TextView tv_reasoncode = (TextView) convertView
				.findViewById(R.id.tv_mark);
		int typeValue = Integer.parseInt(record.get("type").toString());

		switch (typeValue) {
		case Const.WGZJ_TYPE_PASS:
			tv_reasoncode.setText("检验合格");
			break;
		case Const.WGZJ_TYPE_GIVE_WAY:
			tv_reasoncode.setText("让步");
			break;
		case Const.WGZJ_TYPE_RETURN_ITEM:
			// For full and partial returns, reasonCode is compared with three constants to pick
			// the label. Any other code leaves the label's text as it was.
			if (record.get("reasonCode").toString().equals(Const.RETURN_REASON_PRICE_POOR)) {
				tv_reasoncode.setText("质量低劣");
			} else if (record.get("reasonCode").toString().equals(Const.RETURN_REASON_UNFINISHED)) {
				tv_reasoncode.setText("未完成的");
			}

			else if (record.get("reasonCode").toString().equals(Const.RETURN_REASON_DAMAGED)) {
				tv_reasoncode.setText("损坏的");
			}
			break;
		case Const.WGZJ_TYPE_PART_RETURN:
			if (record.get("reasonCode").toString().equals(Const.RETURN_REASON_PRICE_POOR)) {
				tv_reasoncode.setText("质量低劣");
			} else if (record.get("reasonCode").toString().equals(Const.RETURN_REASON_UNFINISHED)) {
				tv_reasoncode.setText("未完成的");
			}

			else if (record.get("reasonCode").toString().equals(Const.RETURN_REASON_DAMAGED)) {
				tv_reasoncode.setText("损坏的");
			}
			break;

		default:
			break;
		}

		return convertView;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
