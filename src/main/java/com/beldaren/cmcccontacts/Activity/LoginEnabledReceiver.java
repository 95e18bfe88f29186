/*
 * Re-enables the login button when a broadcast arrives, undoing the disable done on submit. The
 * intent is not inspected, so every action this receiver is registered for has the same effect.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginEnabledReceiver extends BroadcastReceiver {
	
	final LCLoginC loginActivity;

	LoginEnabledReceiver(LCLoginC activity) {
		loginActivity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		loginActivity.updateButton.setClickable(true);
		loginActivity.updateButton.setEnabled(true);
	}

}
