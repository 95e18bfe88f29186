/*
 * Ends the current meeting on a worker thread by asking WebApi to remove everyone from the meeting
 * named in selectedTitle. The reply goes out as message 5, so the handler removes the floating
 * window and stops polling.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.export.WebApi;

final class EndMeetingRunnable implements Runnable {
	EndMeetingRunnable(LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}
	final LCMeetinghistoryrestoreUI activity;
	
	@Override
		public final void run() {
							
							 String params = "{\"meetingid\":\"" +activity. selectedTitle
								+ "\"}";
						String resultString = WebApi.kickAllPeople(params);
				Message message = activity.handler.obtainMessage();
				message.what = 5;
				message.obj = resultString;
				activity.handler.sendMessage(message);
		}
}
