/*
 * Runnable wrapper for one MeetingStatusTask pass.
 */
package com.beldaren.cmcccontacts.Activity;

/**
 * Asks once, on a worker thread, for the state of the meeting, as each tick of MeetingStatusTask does:
 * the handler gets what 3 with the state or what 9.
 */
final class StatusRequestRunnable implements Runnable {
	StatusRequestRunnable(LCMeetinghistoryrestoreUI activity) {
		this.activity = activity;
	}

	final LCMeetinghistoryrestoreUI activity;

	@Override
	public final void run() {
		// run() is called directly, so the request happens on the thread running this runnable,
		// not on a new one.
		new MeetingStatusTask(activity, (byte) 0).run();
	}
}
