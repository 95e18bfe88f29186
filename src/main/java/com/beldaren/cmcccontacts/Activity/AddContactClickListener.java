/*
 * Opens the contact picker for a new conference call when the add button is tapped. It limits the
 * choice to nine people, takes the candidate list from ContactGroups, and returns the result to
 * the activity under request code 1.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class AddContactClickListener implements View.OnClickListener {
	AddContactClickListener(
			final LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}
	final LCMeetinghistoryrestoreUI activity;

	@Override
	public final void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("title","电话会议");
		data.putExtra("maxSelectedNumber",9);
		data.putExtra("rootCandidates",ContactGroups.collectHandles(false));
		// The maximum is 9
		data.putExtra("select_mode",1);
		data.setClass(activity, ContactsSelectActivity.class);
		// Request code 1 is the same one MeetingItemClickListener uses when it reopens a past
		// meeting in the picker.
		activity.startActivityForResult(data, 1);
		
	}
}
