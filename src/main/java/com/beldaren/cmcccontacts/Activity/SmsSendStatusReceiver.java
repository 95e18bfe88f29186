package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.widget.Toast;

final class SmsSendStatusReceiver extends BroadcastReceiver {

	final private Handler handler;

	final LCSuperSmsListUI activity;

	SmsSendStatusReceiver(LCSuperSmsListUI activity, Handler paramHandler) {
		this.activity = activity;
		handler = paramHandler;
	}

	@Override
	public final void onReceive(Context arg0, Intent arg1) {
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			break;
		// A failure shows a toast; the recipient is then passed over like a sent one.
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			Toast.makeText(activity.getBaseContext(), "Generic failure",
					Toast.LENGTH_SHORT).show();
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			Toast.makeText(activity.getBaseContext(), "Null PDU",
					Toast.LENGTH_SHORT).show();
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			Toast.makeText(activity.getBaseContext(), "Radio off",
					Toast.LENGTH_SHORT).show();
			break;
		}
		// Every result posts what=2 to the send handler, which marks the recipient done and moves
		// to the next one.
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}
}
