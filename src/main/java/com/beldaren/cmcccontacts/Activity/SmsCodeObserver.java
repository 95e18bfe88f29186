/*
 * Watches for SMS changes and fills codeInput with the verification code found in the newest inbox
 * message from one sender.
 */
package com.beldaren.cmcccontacts.Activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

final class SmsCodeObserver extends ContentObserver {
	final LCGetUserPasswordUI passwordUI;

	public SmsCodeObserver(LCGetUserPasswordUI lCGetUserPasswordUI, Handler handler) {
		super(handler);
		passwordUI = lCGetUserPasswordUI;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Uri inboxUri = Uri.parse("content://sms/inbox");
		// Every change notification runs a fresh query. Sorting by date descending makes
		// moveToFirst pick the latest message, and managedQuery ties the cursor to the activity's
		// lifecycle.
		Cursor cursor = passwordUI.managedQuery(inboxUri, new String[] {
				"_id", "address", "body", "read" }, "address=?",
				new String[] { "10657079" }, "date desc");
		if (cursor != null && cursor.moveToFirst()) {
			String body = cursor
					.getString(cursor.getColumnIndex("body"));
			int pos = body.indexOf("本次登录验证码为");
			// the 4-digit code starts 9 characters after the marker's start
			int start = pos + 9;
			// When the marker is not found pos is -1, so nothing is filled in.
			if (pos > 0) {
				int end = start + 4;
				String code = body.substring(start,
						end < start ? body.length() : end);
				// Trimming removes any spaces caught in the four-character window.
				code = code.trim();
				passwordUI.codeInput.setText(code);
				SmsReadTimer timer = new SmsReadTimer(this);
				timer.start();
			}
		}
	}

}
