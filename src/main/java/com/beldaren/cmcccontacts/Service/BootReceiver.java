/*
 * Starts ContactsService after boot or on a connectivity change. It does nothing when auto-run is
 * off (the setting defaults to on) or when the change reports no connection.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.App.Settings;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context ctx, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.intent.action.BOOT_COMPLETED")) {
			Settings.init(ctx);
			if (!Settings.getBooleanSetting("AutoRun", true))
				return;
		}

		if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			if (intent.getBooleanExtra("noConnectivity", false)) {
				return;
			}
		}

		// The flag is set before the start call, so later broadcasts do not start the service
		// again.
		if (!ContactsService.serviceRunning) {
			ContactsService.serviceRunning = true;
			ctx.startService(new Intent(null, null, ctx, ContactsService.class));
		}
	}

}
