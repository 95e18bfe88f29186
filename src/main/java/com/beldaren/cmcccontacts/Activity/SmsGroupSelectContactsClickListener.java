/*
 * Opens ContactsSelectActivity for request code 0. It passes a title, a maximum of 100, the root
 * candidates, select_mode 1 and the handles of the people already chosen.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;

import com.beldaren.cmcccontacts.Data.TPerson;

final class SmsGroupSelectContactsClickListener implements
		android.view.View.OnClickListener {

	final SmsGroupSendActivity activity;

	SmsGroupSelectContactsClickListener(
			SmsGroupSendActivity smsgroupsendactivity) {
		super();
		activity = smsgroupsendactivity;
	}

	public final void onClick(android.view.View view) {
		Intent intent = new Intent();
		intent.putExtra("title", "群发短信");
		intent.putExtra("maxSelectedNumber", 100);
		intent.putExtra("rootCandidates", activity.rootCandidates);
		// When nobody is chosen, the selectedItems extra is left out completely rather than sent
		// as an empty array.
		if (activity.selectedPersons.size() > 0) {
			int handles[] = new int[activity.selectedPersons.size()];
			for (int i = 0; i < handles.length; i++) {
				handles[i] = ((TPerson) activity.selectedPersons.get(i)).getHandle();
			}

			intent.putExtra("selectedItems", handles);
		}
		intent.putExtra("select_mode", 1);
		intent.setClass(activity, ContactsSelectActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
