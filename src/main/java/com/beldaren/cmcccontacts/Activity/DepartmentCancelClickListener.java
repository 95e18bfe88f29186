/*
 * Click handler that closes the department picker with result code 0 (RESULT_CANCELED).
 */
package com.beldaren.cmcccontacts.Activity;

final class DepartmentCancelClickListener implements
		android.view.View.OnClickListener {

	final DepartmentSelectActivity activity;

	DepartmentCancelClickListener(
			DepartmentSelectActivity departmentselectactivity) {
		super();
		activity = departmentselectactivity;
	}

	public final void onClick(android.view.View view) {
		// The result is set before finish so that the caller receives this code.
		activity.setResult(0);
		activity.finish();
	}
}
