/*
 * On long press, removes the object held in the pressed view's tag from selectedPersons and
 * redraws the views.
 */
package com.beldaren.cmcccontacts.Activity;

final class SmsGroupRemoveLongClickListener implements
		android.view.View.OnLongClickListener {

	final SmsGroupSendActivity activity;

	SmsGroupRemoveLongClickListener(
			SmsGroupSendActivity smsgroupsendactivity) {
		super();
		activity = smsgroupsendactivity;
	}

	public final boolean onLongClick(android.view.View view) {
		activity.selectedPersons.remove(view.getTag());
		activity.refreshSelectedViews();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
