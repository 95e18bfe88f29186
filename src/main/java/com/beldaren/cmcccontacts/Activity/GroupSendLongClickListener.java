/*
 * Removes a recipient on long press: the view's tag is the object taken out of selectedPersons,
 * and then the recipient display is rebuilt. Returning true consumes the event.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class GroupSendLongClickListener implements View.OnLongClickListener {

	final LCSuperSmsGroupSendUI activity;

	GroupSendLongClickListener(LCSuperSmsGroupSendUI activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		activity.selectedPersons.remove(v.getTag());
		activity.refreshRecipients();
		return true;
	}
}
