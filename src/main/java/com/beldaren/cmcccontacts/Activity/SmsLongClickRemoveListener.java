/*
 * Long-pressing a selected-person chip removes the person held in its tag. It then rebuilds the
 * chips and refreshes the list so the rows redraw; returning true consumes the event.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SmsLongClickRemoveListener implements View.OnLongClickListener {

	final LCSuperSmsUI activity;

	SmsLongClickRemoveListener(LCSuperSmsUI activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		activity.selectedPersons.remove(v.getTag());
		activity.refreshSelectedChips();
		activity.adapter.notifyDataSetChanged();
		return true;
	}
}
