/*
 * Closes the forward dialog only when it exists and is on screen. A click before the dialog is
 * created, or after it has closed, does nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissIfShowingListener implements View.OnClickListener {
	final LCACTShareSelectPersonUI activity;

	DismissIfShowingListener(LCACTShareSelectPersonUI activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		if (activity.forwardDialog != null &&
				activity.forwardDialog.isShowing()) {
			activity.forwardDialog.dismiss();
		}
	}
}
