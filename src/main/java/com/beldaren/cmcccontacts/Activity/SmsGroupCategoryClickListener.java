/*
 * Opens LCRecSmsCategoryUI for a result under request code 13, so the sending activity gets the
 * answer in onActivityResult with that code.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;

final class SmsGroupCategoryClickListener implements
		android.view.View.OnClickListener {

	final SmsGroupSendActivity activity;

	SmsGroupCategoryClickListener(SmsGroupSendActivity smsgroupsendactivity) {
		super();
		activity = smsgroupsendactivity;
	}

	public final void onClick(android.view.View view) {
		Intent intent = new Intent();
		intent.setClass(activity, LCRecSmsCategoryUI.class);
		activity.startActivityForResult(intent, 13);
	}
}
