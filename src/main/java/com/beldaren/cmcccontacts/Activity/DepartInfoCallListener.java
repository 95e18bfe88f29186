package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

/**
 * 拨打电话 (语音电话) on a department's phone field: calls the number of the field that was pressed.
 */
final class DepartInfoCallListener implements View.OnClickListener {
	final DepartInfoActivity activity;

	DepartInfoCallListener(DepartInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PhoneUtils.call(activity, activity.unusedTitle);
	}
}
