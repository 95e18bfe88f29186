/*
 * Cancel button of the select-whole-department dialog; it only dismisses the confirmDialog that
 * ContactItemClickListener3 stored on the activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SelectDepartmentCancelListener implements View.OnClickListener {

	final ContactItemClickListener3 parent;

	SelectDepartmentCancelListener(ContactItemClickListener3 paramObject) {
		parent = paramObject;
	}

	@Override
	public final void onClick(View v) {
		parent.adapter.activity.confirmDialog.dismiss();
	}
}
