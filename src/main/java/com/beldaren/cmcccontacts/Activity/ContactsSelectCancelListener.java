/*
 * Cancels contact selection by setting result code 0, the value of Activity.RESULT_CANCELED, and
 * closing the activity without returning any data.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ContactsSelectCancelListener implements
		android.view.View.OnClickListener {

	final ContactsSelectActivity activity;

	ContactsSelectCancelListener(ContactsSelectActivity contactsselectactivity) {
		activity = contactsselectactivity;
	}

	public final void onClick(View view) {
		activity.setResult(0);
		activity.finish();
	}
}
