/*
 * Handles the local contacts action menu. Position 0 inserts a new contact with an empty value,
 * and position 1 opens group SMS sending with handles from ContactGroups.collectHandles(true). The
 * popup is closed for every position.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class LocalContactsMenuClickListener implements AdapterView.OnItemClickListener {
	
	final LCLocalContactsActivity activity;
	
	LocalContactsMenuClickListener(LCLocalContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		switch (position) {
		case 0:
			PhoneUtils.insertContact(activity, "");
			break;
		case 1:
			// Reuses activity.intent, which must be non-null here. setClass below retargets it to
			// the SMS screen, and extras added earlier stay on it.
			activity.intent.putExtra("title", "短信群发");
			activity.intent.putExtra("rootCandidates", ContactGroups.collectHandles(true));
			activity.intent.setClass(activity, SmsGroupSendActivity.class);
			activity.startActivity(activity.intent);
			break;
		default:
			break;
		}
		
		activity.actionPopup.dismiss();
	}
}
