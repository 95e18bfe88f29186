/*
 * Deletes the long-pressed meeting when the dialog's only item is chosen. It removes the meeting
 * from the database when the adapter has one at that position, then removes it from the shared
 * history adapter and refreshes the list.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.DialogInterface;

import com.beldaren.cmcccontacts.App.DbManager;

final class DeleteConfirmListener implements
DialogInterface.OnClickListener {
	DeleteConfirmListener(
			final MeetingItemLongClickListener activity,
			final int position) {
		owner = activity;
		this.position = position;
	}

	final MeetingItemLongClickListener owner;
	private final int position;

	@Override
	public final void onClick(
			DialogInterface dialog,
			int which) {
		if (LCMeetinghistoryrestoreUI.historyAdapter.getMeeting(position) != null) {
			DbManager.getDatabase().getNewsDao().deleteMeeting(LCMeetinghistoryrestoreUI.historyAdapter.getMeeting(position));
		}
		LCMeetinghistoryrestoreUI.historyAdapter.removeMeeting(position);
		LCMeetinghistoryrestoreUI.historyAdapter.notifyDataSetChanged();

	}

}
