/*
 * Closes the login screen on click by finishing the activity, so the activity beneath it in the
 * back stack is shown.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class FinishClickListener4 implements View.OnClickListener {
	
	final LCLoginC loginActivity;
	
	FinishClickListener4(LCLoginC activity) {
		loginActivity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		loginActivity.finish();
	}
}
