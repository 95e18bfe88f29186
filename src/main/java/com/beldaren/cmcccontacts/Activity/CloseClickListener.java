/*
 * Closes the meeting history screen by finishing the activity it holds when the view is tapped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	CloseClickListener(LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}
	final LCMeetinghistoryrestoreUI activity;
	@Override
	public final void onClick(View v) {
		activity.finish();
		
	}
	
}
