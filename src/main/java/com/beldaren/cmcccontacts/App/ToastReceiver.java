/*
 * Shows the intent's "text" extra as a long toast, using the receiving context, for every
 * broadcast it receives. The LCApplication reference is stored but not used here.
 */
package com.beldaren.cmcccontacts.App;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class ToastReceiver extends BroadcastReceiver {
	final LCApplication application;

	ToastReceiver(LCApplication app) {
		application = app;
	}

	@Override
	public final void onReceive(Context paramContext,
			Intent paramIntent) {
		Toast localToast = Toast.makeText(paramContext,
				paramIntent.getStringExtra("text"),
				Toast.LENGTH_LONG);
		localToast.show();
	}
}
