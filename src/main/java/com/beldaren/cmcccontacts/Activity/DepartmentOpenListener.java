/*
 * Opens DepartInfoActivity for the department whose list position is stored as the clicked arrow's
 * tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;

final class DepartmentOpenListener implements View.OnClickListener {


	final DepartmentListAdapter2 adapter;

	DepartmentOpenListener(DepartmentListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The tag is the Integer position set in DepartmentListAdapter2.getView; the department is
		// looked up in the adapter's current list.
		int position = (Integer) v.getTag();
		Intent intent = new Intent(adapter.contactsUi, DepartInfoActivity.class);
		DepartInfoActivity.currentDepartment = (TDepartment) adapter.departments
				.get(position);
		adapter.contactsUi.startActivity(intent);

	}
}
