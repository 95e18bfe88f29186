/*
 * When the view is tapped, clears the application's foreground flag and then calls the activity's
 * getInfoFromHandler.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;

final class LeaveMeetingClickListener implements View.OnClickListener {
	LeaveMeetingClickListener(
			final LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}
	final LCMeetinghistoryrestoreUI activity;
	@Override
	public final void onClick(View arg0) {
		LCApplication.setForeground(false);
		activity.getInfoFromHandler();
	}
}
