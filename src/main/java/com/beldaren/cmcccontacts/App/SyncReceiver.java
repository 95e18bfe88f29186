/*
 * Resets the app's data through AppDataManager.resetData for any intent it receives, without
 * checking the action. The LCApplication reference is stored but not read here.
 */
package com.beldaren.cmcccontacts.App;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SyncReceiver extends BroadcastReceiver {
	final LCApplication application;

	SyncReceiver(LCApplication app) {
		application = app;
	}

	@Override
	public final void onReceive(Context paramContext,
			Intent paramIntent) {
		AppDataManager.resetData();
	}
}
