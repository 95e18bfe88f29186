/*
 * Handles taps on a department group's check box in the picker. From none or partial it selects
 * every child; from all it clears every child. Child keys come from the "child" entries in the
 * group's childMaps row. Each change is written to pendingSelections, childChecked, selectionCache
 * and groupCheckedCount before the list is redrawn.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.ImageButton;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 组名CheckBox的事件监听
 */

final class GroupCheckClickListener2 implements android.view.View.OnClickListener {

	private final View view;
	private final int position;
	DepartmentExpandableAdapter adapter;

	GroupCheckClickListener2(DepartmentExpandableAdapter departmentexpandableadapter,
			View view1, int i) {
		super();
		adapter = departmentexpandableadapter;
		view = view1;
		position = i;
	}

	public final void onClick(View view1) {
		ImageButton checkBox = (ImageButton) view
				.findViewById(R.id.checkImageButton);

		TDepartment keyGroup = (TDepartment) MutiPhoneActivity.groupDepartments
				.get(position);
		// Collects this group's child keys first, so both branches loop over the same snapshot.
		ArrayList arraylist = new ArrayList();
		for (int k = 0; k < ((ArrayList) adapter.activity.childMaps
				.get(position)).size(); k++) {
			String s1 = (String) ((Map) ((ArrayList) adapter.activity.childMaps
					.get(position)).get(k)).get("child");
			arraylist.add(s1);
		}

		// This unboxes directly, so the group's TDepartment must already be in groupCheckedCount.
		int checkState = ((Integer) adapter.activity.groupCheckedCount
				.get(keyGroup)).intValue();
		switch (checkState) {
		// A partial group (1) becomes fully checked, just like an empty one. For example, 2 of 5
		// checked becomes 5 of 5 with state 2.
		case 0: // '\0'
		case 1: // '\001'
			checkBox.setBackgroundResource(R.drawable.btncheck_on);
			adapter.activity.selectionCache.put(keyGroup, keyGroup);
			for (int l = 0; l < arraylist.size(); l++) {
				adapter.activity.pendingSelections.put((String) arraylist.get(l),
						(String) arraylist.get(l));
				adapter.activity.childChecked.put((String) arraylist.get(l),
						Boolean.valueOf(true));
			}

			adapter.activity.groupCheckedCount.put(keyGroup, Integer.valueOf(2));
			break;

		// Clearing removes the keys from pendingSelections but keeps them in childChecked as
		// false, so later unboxing of these keys still works.
		case 2: // '\002'
			checkBox.setBackgroundResource(R.drawable.btncheck_off);

			adapter.activity.selectionCache.remove(keyGroup);
			for (int i = 0; i < arraylist.size(); i++) {

				adapter.activity.pendingSelections.remove(arraylist.get(i));
				adapter.activity.childChecked.put((String) arraylist.get(i),
						Boolean.valueOf(false));
			}

			adapter.activity.groupCheckedCount.put(keyGroup, Integer.valueOf(0));
			break;
		}
		// The redraw rebuilds every box from these maps, including this group's child rows.
		adapter.activity.adapter.notifyDataSetChanged();
	}
}
