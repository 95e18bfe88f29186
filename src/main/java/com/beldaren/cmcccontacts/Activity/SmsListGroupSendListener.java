/*
 * Starts LCSuperSmsUI for result with request code 4 to pick group-send recipients. It allows up
 * to 4000 people in select_mode 1, with root candidates from ContactGroups.collectHandles(true).
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class SmsListGroupSendListener implements View.OnClickListener {

	final LCSuperSmsListUI activity;

	SmsListGroupSendListener(LCSuperSmsListUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("title", "短信群发");
		intent.putExtra("maxSelectedNumber", 4000);
		intent.putExtra("rootCandidates", ContactGroups.collectHandles(true));
		intent.putExtra("select_mode", 1);
		intent.setClass(activity, LCSuperSmsUI.class);
		activity.startActivityForResult(intent, 4);
	}
}
