/*
 * Drills into a tapped department. It pushes the department and the old title onto the activity's
 * stacks, extends the shared path, reloads the list and retitles the screen.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Data.TDepartment;

final class DepartmentItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final DepartmentSelectActivity activity;

	DepartmentItemClickListener(DepartmentSelectActivity departmentselectactivity) {
		super();
		activity = departmentselectactivity;
	}

	public final void onItemClick(android.widget.AdapterView adapterview,
			android.view.View view, int i, long l) {
		TDepartment tdepartment = (TDepartment) activity.items.get(i);
		activity.pathStack.push(tdepartment);
		String s = DepartmentSelectActivity.currentPath;
		StringBuilder stringbuilder = new StringBuilder(String.valueOf(s));
		// Appends a slash and the name to the static path, so "/A" becomes "/A/B" when B is
		// tapped.
		DepartmentSelectActivity.currentPath = stringbuilder.append("/")
				.append(tdepartment.name()).toString();
		// Saves the current title before it is replaced below, so a later step back can restore
		// it.
		activity.titleStack.push(activity.titleView.getText().toString());
		activity.refreshItems();
		activity.adapter.notifyDataSetChanged();
		activity.titleView.setText(tdepartment.name());
	}
}
