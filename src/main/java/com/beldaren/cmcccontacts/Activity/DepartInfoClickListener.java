/*
 * Click listener that, for any clicked view, opens the contacts in the group named by the
 * activity's unusedTitle field through PhoneUtils.getContactsInGroup.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class DepartInfoClickListener implements View.OnClickListener {

	final DepartInfoActivity activity;
	
	/**
	 * Constructor of Class DepartInfoClickListener.
	 * 
	 * @param activity
	 */
	DepartInfoClickListener(DepartInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// 部门人员
		PhoneUtils.getContactsInGroup(activity, activity.unusedTitle);
	}
}
