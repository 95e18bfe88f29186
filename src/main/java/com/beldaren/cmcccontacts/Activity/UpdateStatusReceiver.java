/*
 * When its broadcast arrives, refreshes the fragment's company status and enables the version
 * check button again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateStatusReceiver extends BroadcastReceiver {

	final UpdateFragment fragment;

	UpdateStatusReceiver(UpdateFragment updatefragment) {
		super();
		fragment = updatefragment;
	}

	public final void onReceive(Context context, Intent intent) {
		fragment.refreshCompanyStatus();
		fragment.checkVersionButton.setClickable(true);
		fragment.checkVersionButton.setEnabled(true);
	}
}
