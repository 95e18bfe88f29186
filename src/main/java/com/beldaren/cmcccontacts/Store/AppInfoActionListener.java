package com.beldaren.cmcccontacts.Store;

import android.view.View;

/**
 * Passes the activity's current app to its performAppAction.
 */
final class AppInfoActionListener implements View.OnClickListener {

	final LCAppStoreAppInfoUI activity;
	
	AppInfoActionListener(LCAppStoreAppInfoUI activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.performAppAction(this.activity.app);
	}

}
