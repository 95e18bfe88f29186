/*
 * Closes the app detail screen on click, returning to whichever screen opened it.
 */
package com.beldaren.cmcccontacts.Store;

import android.view.View;

final class AppInfoCloseListener implements View.OnClickListener {

	final LCAppStoreAppInfoUI activity;
	
	AppInfoCloseListener(LCAppStoreAppInfoUI activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();

	}

}
