/*
 * Click handler that sends a click to the department picker's onBackPressed, so the activity's own
 * back handling decides what happens.
 */
package com.beldaren.cmcccontacts.Activity;

final class DepartmentBackClickListener implements
		android.view.View.OnClickListener {

	final DepartmentSelectActivity activity;

	DepartmentBackClickListener(
			DepartmentSelectActivity departmentselectactivity) {
		super();
		activity = departmentselectactivity;
	}

	public final void onClick(android.view.View view) {
		activity.onBackPressed();
	}
}
