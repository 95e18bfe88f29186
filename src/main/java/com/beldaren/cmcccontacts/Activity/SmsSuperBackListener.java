/*
 * Back button of the selection screen: delegates to onBackPressed so it behaves like the system
 * back key.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SmsSuperBackListener implements View.OnClickListener {

	final LCSuperSmsUI activity;

	SmsSuperBackListener(LCSuperSmsUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
