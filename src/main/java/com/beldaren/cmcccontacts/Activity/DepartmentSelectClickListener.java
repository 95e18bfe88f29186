/*
 * Finishes the department picker with the tapped row's department as the answer.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;

import com.beldaren.cmcccontacts.Data.TDepartment;

final class DepartmentSelectClickListener implements
		android.view.View.OnClickListener {

	final DepartmentListAdapter adapter;
	private final int position;

	DepartmentSelectClickListener(DepartmentListAdapter departmentlistadapter,
			int i) {
		super();
		adapter = departmentlistadapter;

		position = i;
	}

	public final void onClick(android.view.View view) {
		TDepartment tdepartment = (TDepartment) adapter.activity.items
				.get(position);
		Intent intent = new Intent();
		// Replaces the shared path with "/" plus this name only, so levels pushed while drilling
		// down are dropped. The same string goes into the NEWDEPART extra.
		DepartmentSelectActivity.currentPath = (new StringBuilder("/")).append(
				tdepartment.name()).toString();
		intent.putExtra("NEWDEPART",
				DepartmentSelectActivity.currentPath);
		
		
		// Result code -1 is RESULT_OK. It is set before finish so that the caller receives it.
		adapter.activity.setResult(-1, intent);
		adapter.activity.finish();
	}
}
