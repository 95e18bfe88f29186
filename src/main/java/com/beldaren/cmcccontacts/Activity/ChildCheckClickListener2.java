/*
 * Toggles one child row's check state in the department picker, then recomputes its group's
 * tri-state. The child's key is the "child" string at childMaps[group][child] in the activity.
 * That key drives childChecked and pendingSelections, while the group's TDepartment drives
 * groupCheckedCount and selectionCache. The adapter is then told to redraw, so the image set here
 * is only interim.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.ImageButton;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 子选项CheckBox的点击事件监听
 */

final class ChildCheckClickListener2 implements android.view.View.OnClickListener {

	private final View view;
	private final int groupPosition;
	private final int childPosition;
	DepartmentExpandableAdapter adapter;

	ChildCheckClickListener2(DepartmentExpandableAdapter departmentexpandableadapter,
			View view1, int i, int j) {
		super();
		adapter = departmentexpandableadapter;
		view = view1;
		groupPosition = i;
		childPosition = j;
	}

	public final void onClick(View view1) {
		ImageButton checkBox = (ImageButton) view
				.findViewById(R.id.checkImageButton);
		TDepartment keyGroup = (TDepartment) MutiPhoneActivity.groupDepartments
				.get(groupPosition);
		String tag = (String) ((Map) ((ArrayList) adapter.activity.childMaps
				.get(groupPosition)).get(childPosition)).get("child");
		// This unboxes directly, so every child key must already have an entry in childChecked.
		boolean isChecked = ((Boolean) adapter.activity.childChecked.get(tag))
				.booleanValue();
		if (!isChecked) {
			checkBox.setBackgroundResource(R.drawable.btncheck_on);
			adapter.activity.pendingSelections.put(tag, tag);
		} else {
			checkBox.setBackgroundResource(R.drawable.btncheck_off);
			adapter.activity.pendingSelections.remove(tag);
			// Unchecking any child means the group is no longer fully selected, so its cache entry
			// is dropped at once.
			adapter.activity.selectionCache.remove(keyGroup);
		}
		isChecked = !isChecked;
		adapter.activity.childChecked.put(tag, Boolean.valueOf(isChecked));
		int size = ((ArrayList) adapter.activity.childMaps.get(groupPosition))
				.size();

		// Counts the checked children of this group. For example, 3 children with 2 checked gives
		// countTotal 2, which is state 1 (partial).
		int countTotal = 0;
		for (int i = 0; i < ((ArrayList) adapter.activity.childMaps
				.get(groupPosition)).size(); i++) {
			Object tag1 = ((Map) ((ArrayList) adapter.activity.childMaps
					.get(groupPosition)).get(i)).get("child");
			if (((Boolean) adapter.activity.childChecked.get(tag1))
					.booleanValue()) {
				countTotal++;
			}
		}
		// Group states are 0 for none, 1 for partial and 2 for all; only state 2 keeps the group
		// in selectionCache.
		if (countTotal == 0) {
			adapter.activity.groupCheckedCount.put(keyGroup, Integer.valueOf(0));
			adapter.activity.selectionCache.remove(keyGroup);
		} else if (size == countTotal) {
			adapter.activity.groupCheckedCount.put(keyGroup, Integer.valueOf(2));
			adapter.activity.selectionCache.put(keyGroup, keyGroup);
		} else if (countTotal < size) {
			adapter.activity.groupCheckedCount.put(keyGroup, Integer.valueOf(1));
			adapter.activity.selectionCache.remove(keyGroup);
		}

		adapter.activity.adapter.notifyDataSetChanged();
	}
}
