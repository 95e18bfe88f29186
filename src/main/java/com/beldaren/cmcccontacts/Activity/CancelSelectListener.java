/*
 * Dismisses the whole-department confirmation dialog without selecting anyone; the dialog is
 * reached through the row listener, the adapter and the activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CancelSelectListener implements View.OnClickListener {
	final PersonRowClickListener owner;

	CancelSelectListener(PersonRowClickListener owner) {
		this.owner = owner;
	}

    @Override
    public final void onClick(View v) {
		this.owner.owner.activity.confirmDialog.dismiss();
	}
}
