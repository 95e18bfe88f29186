/*
 * On code 1, shows the finished-send list and hides emptyLayout2, but only when
 * loadFinishedPersons returns a non-empty list. Any other code is ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class SmsListHandler extends Handler {

	final LCSuperSmsListUI activity;

	SmsListHandler(LCSuperSmsListUI activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<String> pending = activity.loadFinishedPersons();
			if ((pending != null) && (pending.size() > 0)) {
				LCSuperSmsListUI.showFinishedList(activity, pending);
				activity.emptyLayout2.setVisibility(View.GONE);
			}
			break;
		}
	}
}
