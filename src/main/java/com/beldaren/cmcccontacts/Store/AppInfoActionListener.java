package com.beldaren.cmcccontacts.Store;

import android.view.View;

/**
 * Passes the activity's current app to its shareApp.
 */
final class AppInfoActionListener implements View.OnClickListener {

	final LCAppStoreAppInfoUI activity;
	
	AppInfoActionListener(LCAppStoreAppInfoUI activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.shareApp(this.activity.app);
	}

}
