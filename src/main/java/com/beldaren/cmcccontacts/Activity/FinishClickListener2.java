/*
 * Closes the about screen on click by finishing the activity without setting a result.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
	private final LCAboutUI activity;

	FinishClickListener2(LCAboutUI activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		this.activity.finish();
	}
}
