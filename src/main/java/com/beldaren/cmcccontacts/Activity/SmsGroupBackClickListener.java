/*
 * Routes a click on the group SMS screen's back control to the activity's onBackPressed, so its
 * normal back handling runs.
 */
package com.beldaren.cmcccontacts.Activity;

final class SmsGroupBackClickListener implements
		android.view.View.OnClickListener {

	final SmsGroupSendActivity activity;

	SmsGroupBackClickListener(SmsGroupSendActivity smsgroupsendactivity) {
		super();
		activity = smsgroupsendactivity;
	}

	public final void onClick(android.view.View view) {
		activity.onBackPressed();
	}
}
