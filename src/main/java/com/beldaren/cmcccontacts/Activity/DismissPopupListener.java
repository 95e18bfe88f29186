/*
 * Dismisses the activity's pendingDialog on click. The null and isShowing checks make a tap do
 * nothing when there is no dialog or it is already closed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissPopupListener implements View.OnClickListener {

	final LCSuperSmsUI activity;

	DismissPopupListener(LCSuperSmsUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if ((activity.pendingDialog != null)
				&& (activity.pendingDialog.isShowing()))
			activity.pendingDialog.dismiss();
	}
}
