/*
 * Finishes the activity list screen with RESULT_OK and no result intent, so the caller receives
 * success without extra data.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.view.View;

final class ConfirmResultListener implements View.OnClickListener {
	private final LCActListUI activity;

	ConfirmResultListener(LCActListUI activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}
