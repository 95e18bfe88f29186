/*
 * Watches the SMS store for a password message. On each change it reads the newest inbox message
 * from one fixed sender. If the body contains the password marker, it takes the text after the
 * marker, fills it into both password fields and shows the plain one. It then resets the
 * get-password button and starts ResendCountDownTimer, which swaps the fields back three seconds
 * later.
 */
package com.beldaren.cmcccontacts.Activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

final class SmsPasswordObserver extends ContentObserver {
	
	final LCLoginC loginActivity;
	
	public SmsPasswordObserver(LCLoginC activity, Handler handler) {
		super(handler);
		loginActivity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		
		// 默认的短信数据库
		Uri uri = Uri.parse("content://sms/inbox");
		String[] projection = new String[] { "_id", "address", "body", "read" };
		String selection = "address=?";
	    // Only messages whose address equals this exact string match.
	    String[] selectionArgs = new String[] { "10600000" };
		String sortOrder = "date desc";
		
		// 查出收信箱中来自该号码的短信，只取最新的一条
		Cursor cursor = loginActivity.managedQuery(uri, projection, selection, selectionArgs, sortOrder);
		
		// Ordered by date descending, so the first row is the newest matching message. With no
		// rows, nothing happens.
		if (cursor != null && cursor.moveToFirst()) {
			String body = cursor.getString(cursor.getColumnIndex("body"));
			
			int pIndex = body.indexOf("密码已改为:");
			// The marker must appear after the first character; a body starting with it is
			// ignored.
			if (pIndex > 0) {
				// The marker is 6 characters long, so this skips past it. Example: a marker at
				// index 10 gives startIndex 16.
				int startIndex = pIndex + 6;
				
				int endIndex = body.indexOf("\n", startIndex);
				
				// indexOf returns -1 when no newline follows, so the password runs to the end of
				// the body. Example: newline at 21 gives substring(16, 21).
				if (endIndex < startIndex) {
					endIndex = body.length();
				}
				
				// trim drops the surrounding spaces, e.g. a space after the colon.
				String password = body.substring(startIndex, endIndex).trim();
				loginActivity.passwordEdit.setText(password);
				loginActivity.showPasswordEdit.setText(password);
				
				loginActivity.passwordEdit.setVisibility(View.GONE);
				loginActivity.showPasswordEdit.setVisibility(View.VISIBLE);
				
				// The button is reset before the timer starts. The timer only changes field
				// visibility, not the button.
				loginActivity.resetGetPasswordButton();
				
				(new ResendCountDownTimer(this)).start();
			}
		}
	}
}
