/*
 * Runs on the worker thread that HandupClickListener starts when the host's call status is 4. It
 * sends a join-meeting request built from the host's status entry in extras.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.export.WebApi;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class CallStopRunnable implements Runnable {
	CallStopRunnable(HandupClickListener activity) {
		owner=activity;
	}
	
	
	final HandupClickListener owner;
				@Override
				public final void run() {
					WebApi.joinMeeting(MeetingApi.buildCallParams(owner.activity.extras));
				}
			}
