/*
 * Opens DepartInfoActivity for one department row in ContactListAdapter.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;

final class DepartmentDetailClickListener implements View.OnClickListener {

	final ContactListAdapter adapter;
	private final Object department;

	DepartmentDetailClickListener(ContactListAdapter adapter, Object department) {
		this.adapter = adapter;
		this.department = department;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.contactsUi, DepartInfoActivity.class);
		// The department is handed over through a static field rather than an intent extra. It is
		// assigned before startActivity, so it already holds this department when the activity
		// starts.
		DepartInfoActivity.currentDepartment = (TDepartment) department;
		adapter.contactsUi.startActivity(intent);
	}

}
