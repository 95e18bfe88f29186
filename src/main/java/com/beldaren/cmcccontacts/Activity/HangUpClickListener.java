/*
 * On tap, clears the application's foreground flag and runs EndMeetingRunnable on a new thread,
 * which keeps that work off the UI thread.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;

/**
 * The status panel's hang-up button: clears the app foreground flag and ends the meeting (kick-all
 * request, then message 5 closes the panel).
 */
final class HangUpClickListener implements View.OnClickListener {
	HangUpClickListener(LCMeetinghistoryrestoreUI activity) {
		this.activity = activity;
	}

	final LCMeetinghistoryrestoreUI activity;

	@Override
	public final void onClick(View v) {
		LCApplication.setForeground(false);
		new Thread(new EndMeetingRunnable(activity)).start();
	}
}
