/*
 * Broadcast receiver that stores the "SIZE" string extra as mainUI.companyName and the "DATA"
 * extra as mainUI.contactStore. It also sets mainUI.notified, so DialogDismissClickListener2 shows
 * the data-update dialog on the next dismiss.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.model.ContactGroup;

final class SizeDataReceiver extends BroadcastReceiver {
	final LCMainUI mainUI;

	SizeDataReceiver(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void onReceive(Context paramContext, Intent paramIntent) {
		this.mainUI.notified = true;
		this.mainUI.companyName = paramIntent.getStringExtra("SIZE");
		this.mainUI.contactStore = ((ContactGroup) paramIntent
				.getSerializableExtra("DATA"));
	}
}
