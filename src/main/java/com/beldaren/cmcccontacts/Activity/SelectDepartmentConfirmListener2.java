/*
 * Confirm button of the select-whole-department dialog. It passes each member of the department to
 * the activity's trySelect in list order, then closes confirmDialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.ArrayList;

final class SelectDepartmentConfirmListener2 implements View.OnClickListener {

	final ContactItemClickListener3 parent;
	private final TDepartment department;

	SelectDepartmentConfirmListener2(ContactItemClickListener3 parent,
			TDepartment paramTDepartment) {
		this.parent = parent;
		department = paramTDepartment;
	}

	@Override
	public final void onClick(View v) {
		// stop as soon as a person can no longer be selected
		for (TPerson p : (ArrayList<TPerson>) department.getPersons()) {
			if (!parent.adapter.activity.trySelect(p))
				break;
		}
		// The dialog is dismissed whether or not the loop broke early, and members selected before
		// the break stay selected.
		parent.adapter.activity.confirmDialog.dismiss();
	}
}
