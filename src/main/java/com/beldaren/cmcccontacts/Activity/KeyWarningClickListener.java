/*
 * Opens the bundled key_warning.html asset page from the login screen. It goes through
 * DensityUtil.openWebPage, with an empty string and -1 as the last two arguments.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class KeyWarningClickListener implements View.OnClickListener {
	
	final LCLoginC loginActivity;
	
	KeyWarningClickListener(LCLoginC activity) {
		loginActivity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		DensityUtil.openWebPage(loginActivity, "file:///android_asset/key_warning.html", "", -1);
	}
}
