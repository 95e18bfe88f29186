/*
 * Back button of the SMS list screen: finishes the activity without setting a result.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SmsListBackListener implements View.OnClickListener {

	final LCSuperSmsListUI activity;

	SmsListBackListener(LCSuperSmsListUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
