/*
 * Cancel button: sets result code 0, which is Activity.RESULT_CANCELED, then closes the activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SmsCancelListener implements View.OnClickListener {

	final LCSuperSmsUI activity;

	SmsCancelListener(LCSuperSmsUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(0);
		activity.finish();
	}
}
