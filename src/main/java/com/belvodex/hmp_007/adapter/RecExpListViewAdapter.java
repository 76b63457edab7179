/*
 * Backs an expandable list of inspection records, each a LinkedHashMap read by string keys. Every
 * record is one group whose row shows its prueflos, datatime, a state label taken from type, and a
 * check box. Each group has exactly one child row, which shows the same record's itemCode,
 * operator, quality and a reason label. Ticking a box writes into RecentlyRecordFgmActivity's
 * static mapWgzjList and calls that activity's static button and check-box methods, so the
 * selection state lives there rather than in this adapter.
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
import com.belvodex.hmp_007.activity.RecentlyRecordFgmActivity;
import com.belvodex.hmp_007.config.Const;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RecExpListViewAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	/**
	 * setWgzjList swaps this list out wholesale, and the adapter holds the caller's list object
	 * rather than a copy.
	 */
	private List<LinkedHashMap<String, Object>> wgzjList = new ArrayList<LinkedHashMap<String, Object>>();

	/**
	 * These layouts are inflated when no recycled view is given. Any replacement set through the
	 * setters must contain every view id looked up below.
	 */
	private int groupViewLayout = R.layout.groupview;
	private int childViewLayout = R.layout.childview;

	public RecExpListViewAdapter(Context context) {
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
	 * Group ids are the group position, and child ids are the child position, which is always 0
	 * because each group has a single child.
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
	 * A group's only child is the group's own record, so childPosition is not used.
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
		// Inflates only when no recycled row is supplied. A reused row keeps its previous listener
		// until it is replaced below.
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

		// Entries are keyed by the prueflos string, so ticking two records with the same prueflos
		// keeps only the later one. Checking always enables the button, but unchecking disables it
		// only once the map is empty: with two rows ticked, unticking one leaves the button
		// enabled.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					RecentlyRecordFgmActivity.mapWgzjList.put(wgzj
							.get("prueflos").toString(), wgzj);
					RecentlyRecordFgmActivity.setButonEnabled(isChecked);
				} else {
					RecentlyRecordFgmActivity.mapWgzjList.remove(wgzj.get(
							"prueflos").toString());
					if (RecentlyRecordFgmActivity.mapWgzjList.size() == 0) {
						RecentlyRecordFgmActivity.setButonEnabled(isChecked);
					}
				}
				RecentlyRecordFgmActivity.ResetAllCheckBoxState();
			}
		});

		if (isExpanded) {
			imgGroupDown.setImageResource(R.drawable.groupup);
		} else {
			imgGroupDown.setImageResource(R.drawable.groupdown);
		}
		// The listener is attached before this call. If the restored state differs from the box's
		// current one, the listener fires and re-adds or removes this record in the map.
		checkBox.setChecked(RecentlyRecordFgmActivity.findSelByItemCode(wgzj));
		tvItemName.setText(wgzj.get("prueflos").toString());

		tvOpretorDate.setText(wgzj.get("datatime").toString());// operatorDate
		// type must hold an integer string or parseInt throws NumberFormatException. A value
		// matching none of the four constants leaves the label's text as it was.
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
		// The child row reads the group's record. itemCode, operator and quality must all be
		// present, because toString is called on each.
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
			// Both return types choose a reason label by comparing reasonCode with three
			// constants. A code matching none of them leaves the label unchanged.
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
