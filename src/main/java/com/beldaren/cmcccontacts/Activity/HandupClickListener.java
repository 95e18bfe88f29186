/*
 * Handles the host's hang-up button, and what it does depends on the host's call status in count.
 * Status 4 starts CallStopRunnable to rejoin the meeting, and status 2 starts
 * HandupRequestRunnable with the channel id. Any other status does nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class HandupClickListener implements View.OnClickListener {
	HandupClickListener(LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}

	final LCMeetinghistoryrestoreUI activity;

	@Override
	public final void onClick(View v) {
		// Without a network only a toast is shown, and no request or thread is started.
		if (!MeetingApi.isNetworkAvailable(activity.activity)) {
			Toast.makeText(activity.getApplicationContext(),
					"网络故障，请检查网络", Toast.LENGTH_SHORT).show();
		} else {

			if (activity.count == 4) {
				Thread reCall = new Thread(new CallStopRunnable(this));
				reCall.start();

			} else if (activity.count == 2) {

				String param = "{\"channelid\":\""
						+ activity.meetingId + "\"}";
				String consoleLog = "meeting_holder_handupButton  -->  the  param  is  -->  "
						+ param;
				String lastParam = "meeting_holder_handupButton  -->  the last  param String  is  -->  "
						+ param;
				Thread handupThread = new Thread(
						new HandupRequestRunnable(this,param));
				handupThread.start();
			}
		}
	}// END OF ONCLICK EVENT
};
