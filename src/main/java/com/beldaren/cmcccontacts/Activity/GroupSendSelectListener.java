/*
 * Opens ContactsSelectActivity for result with request code 0 to edit the group-send recipients.
 * It passes the title, a limit of 100, the activity's selectionFlags as root candidates, and
 * select_mode 1.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Data.TPerson;

final class GroupSendSelectListener implements View.OnClickListener {

	final LCSuperSmsGroupSendUI activity;

	GroupSendSelectListener(LCSuperSmsGroupSendUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("title", "群发短信");
		intent.putExtra("maxSelectedNumber", 100);
		intent.putExtra("rootCandidates", activity.selectionFlags);

		// selectedItems is added only when someone is already chosen. It carries each person's
		// handle in list order so the picker can preselect them.
		if (activity.selectedPersons.size() > 0) {
			int[] selectedItems = new int[activity.selectedPersons.size()];

			for (int i = 0; i < selectedItems.length; i++) {
				selectedItems[i] = ((TPerson) activity.selectedPersons.get(i))
						.getHandle();
			}

			intent.putExtra("selectedItems", selectedItems);
		}

		intent.putExtra("select_mode", 1);
		intent.setClass(activity, ContactsSelectActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
