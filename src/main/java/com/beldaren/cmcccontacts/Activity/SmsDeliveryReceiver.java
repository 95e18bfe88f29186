/*
 * Receives the delivery report of a sent SMS. RESULT_OK and unlisted codes do nothing, and
 * RESULT_CANCELED shows a short toast. Nothing is posted to a handler, so delivery reports don't
 * advance the send loop.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class SmsDeliveryReceiver extends BroadcastReceiver {

	final LCSuperSmsListUI activity;

	SmsDeliveryReceiver(LCSuperSmsListUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context arg0, Intent arg1) {
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			break;
		case Activity.RESULT_CANCELED:
			Toast.makeText(activity.getBaseContext(), "SMS not delivered",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
