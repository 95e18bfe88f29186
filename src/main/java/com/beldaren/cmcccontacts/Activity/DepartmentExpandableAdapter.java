/*
 * Feeds an expandable list of departments (groups) and their contacts (children), each with a
 * tri-state check box. Row content comes from the DepartmentGroup list, while check states come
 * from maps on the owning MutiPhoneActivity. Those maps are indexed through the static
 * groupDepartments and checkedStates lists. Each bound row gets a fresh click listener that edits
 * the maps and calls notifyDataSetChanged, so every box is redrawn from the maps rather than held
 * in the views.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DepartmentExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater groupInflater;
	private LayoutInflater childInflater;
	/**
	 * Holds DepartmentGroup entries. Their order must match groupDepartments and childMaps, since
	 * all three are read with the same groupPosition.
	 */
	private List groups;
	/**
	 * A scratch value that getChildView overwrites for each child it draws; it is not a per-row
	 * state.
	 */
	Boolean childChecked;
	/**
	 * A scratch value holding the group state last read in getGroupView.
	 */
	int checkState;

	final MutiPhoneActivity activity;

	public final Object getChild(int groupPosition, int childPosition) {
		return ((DepartmentGroup) groups.get(groupPosition))
				.getChild(childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds returns false, so rows are not tracked across data
	 * changes.
	 */
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	// 子项个数
	public final int getChildrenCount(int groupPosition) {
		return ((DepartmentGroup) groups.get(groupPosition)).getChildCount();

	}

	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	// 组项个数
	public final int getGroupCount() {
		return groups.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// 设置父项的显示
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Reuses a recycled row when one is given; the ViewHolder4 in its tag caches the three
		// views, so findViewById runs only after inflation.
		View mView = convertView;
		ViewHolder4 vCache = null;
		if (mView == null) {
			mView = groupInflater.inflate(R.layout.sms_listview_parent, null);
			vCache = new ViewHolder4(this);
			mView.setTag(vCache);
			vCache.icon = ((ImageView) mView.findViewById(R.id.contactIcon));
			vCache.info = ((TextView) mView.findViewById(R.id.childInfoMess));
			vCache.checkButton = ((ImageButton) mView
					.findViewById(R.id.checkImageButton));
		} else {
			vCache = (ViewHolder4) mView.getTag();
		}

		DepartmentGroup sg = (DepartmentGroup) groups.get(groupPosition);
		if (sg != null) {
			// 设置组项图标
			Drawable groupIcon = context.getResources().getDrawable(
					sg.getHeader().getId());
			vCache.icon.setImageDrawable(groupIcon);
			vCache.info.setText(sg.getHeader().getName());
			vCache.checkButton.setVisibility(ImageButton.VISIBLE);
			int i = 0;
			// The loop writes the state of the group at groupPosition into every slot of
			// selectedItems up to groupDepartments.size(), growing the list as needed. This
			// guarantees the read at groupPosition below has a slot. The group's TDepartment must
			// be present in groupCheckedCount, or the unboxing fails.
			int j = MutiPhoneActivity.groupDepartments.size();
			TDepartment temp = (TDepartment) MutiPhoneActivity.groupDepartments
					.get(groupPosition);
			while (i < j) {
				checkState = ((Integer) activity.groupCheckedCount
						.get(temp)).intValue();
				if (i < activity.selectedItems.size()) {
					activity.selectedItems.set(i, Integer.valueOf(checkState));
				} else {
					activity.selectedItems.add(i, Integer.valueOf(checkState));
				}
				i++;
			}
			// State 0 shows the off image, 1 the half image and 2 the on image; any other value
			// leaves a recycled row's previous background.
			switch (((Integer) activity.selectedItems
					.get(groupPosition)).intValue()) {
			case 0: // '\0'
				vCache.checkButton
						.setBackgroundResource(R.drawable.btncheck_off);
				break;

			default:
				break;

			case 1: // '\001'
				vCache.checkButton
						.setBackgroundResource(R.drawable.btncheck_half);
				break;

			case 2: // '\002'
				vCache.checkButton
						.setBackgroundResource(R.drawable.btncheck_on);
				break;
			}
		}
		// 设置组项复选框的点击事件
		ImageButton gImageButton = (ImageButton) mView
				.findViewById(R.id.checkImageButton);
		// A new listener per bind captures this row's view and position, so a recycled view always
		// acts on the group it currently shows.
		gImageButton.setOnClickListener(new GroupCheckClickListener2(this,
				mView, groupPosition));
		return mView;

	}

	public DepartmentExpandableAdapter(MutiPhoneActivity mutiphoneactivity,
			Context context1, List groups1) {
		super();
		this.activity = mutiphoneactivity;
		childChecked = Boolean.valueOf(false);
		context = context1;
		// Both inflaters come from the same system service, Context.LAYOUT_INFLATER_SERVICE.
		childInflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		groupInflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		groups = groups1;
	}

	public final boolean hasStableIds() {
		return false;
	}

	/**
	 * Returning false makes child rows unselectable as list items; only their check buttons react
	 * to taps.
	 */
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	// 设置子项的显示
	public final View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View mView = convertView;
		if (mView == null) {
			mView = childInflater.inflate(R.layout.sms_listview_child, null);
			ViewHolder4 vCache = new ViewHolder4(this);
			mView.setTag(vCache);

			vCache.icon = ((ImageView) mView.findViewById(R.id.contactIcon));
			vCache.info = ((TextView) mView.findViewById(R.id.childInfoMess));
			vCache.checkButton = ((ImageButton) mView
					.findViewById(R.id.checkImageButton));

		}

		// The holder is read back from the tag for both new and recycled rows.
		ViewHolder4 vCache = (ViewHolder4) mView.getTag();
		DepartmentGroup cg = (DepartmentGroup) groups.get(groupPosition);

		ContactItem2 child = cg.getChild(childPosition);
		if (child != null) {
			Drawable childIcon = context.getResources().getDrawable(child.getId());

			vCache.icon.setImageDrawable(childIcon);

			vCache.info.setText(child.getName());

			String phoneNumberJudge = (String) ((Map) ((ArrayList) activity.childMaps
					.get(groupPosition)).get(childPosition)).get("child");
			// When nothing is pending, every child is drawn unchecked regardless of childChecked.
			// Otherwise the child's key must be in childChecked, or the unboxing below fails.
			if (activity.pendingSelections.isEmpty()) {
				childChecked = Boolean.valueOf(false);
			}else{
				childChecked = (Boolean) activity.childChecked
						.get(phoneNumberJudge);
			}
			// Grows the static checkedStates grid with empty lists and false entries until
			// [groupPosition][childPosition] exists, then stores the state and draws from it.
			while (MutiPhoneActivity.checkedStates.size() <= groupPosition) {
				MutiPhoneActivity.checkedStates.add(new ArrayList());
			}
			ArrayList arraylist = (ArrayList) MutiPhoneActivity.checkedStates
					.get(groupPosition);
			while (arraylist.size() <= childPosition) {
				arraylist.add(Boolean.valueOf(false));
			}
			arraylist.set(childPosition, childChecked);

			if (((Boolean) ((ArrayList) MutiPhoneActivity.checkedStates
					.get(groupPosition)).get(childPosition)).booleanValue()) {
				vCache.checkButton
						.setBackgroundResource(R.drawable.btncheck_on);

			} else {
				vCache.checkButton
						.setBackgroundResource(R.drawable.btncheck_off);

			}

		}

		// Each bind attaches a new ChildCheckClickListener2 for the row's current group and child
		// positions.
		ImageButton cImageButton = (ImageButton) mView
				.findViewById(R.id.checkImageButton);

		// 设置子项复选框的点击事件
		cImageButton.setOnClickListener(new ChildCheckClickListener2(this,
				mView, groupPosition, childPosition));
		return mView;
	}

}
