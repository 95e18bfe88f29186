/*
 * Reads all stored meetings from the database off the main thread into pendingPersons. It then
 * sends message 8 so the handler builds the history adapter on the main thread.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;

final class LoadMeetingsRunnable implements Runnable {
	LoadMeetingsRunnable(LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}
		final LCMeetinghistoryrestoreUI activity;
		public final void run() {
			
			
			activity.pendingPersons = DbManager.getDatabase().getNewsDao().getAllMeetings();

			Message msg = new Message();
			msg.what = 8;
			activity.handler.sendMessage(msg);
		}

	}
