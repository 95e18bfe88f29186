/*
 * Sends a back button tap to the activity's onBackPressed, so it behaves the same as the system
 * back key.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class GroupSendBackListener implements View.OnClickListener {

	final LCSuperSmsGroupSendUI activity;

	GroupSendBackListener(LCSuperSmsGroupSendUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
