/*
 * Closes the activity's confirmDialog, reached through the PersonClickListener's owner, when its
 * button is tapped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissDialogListener3 implements View.OnClickListener {

	final PersonClickListener holder;

	DismissDialogListener3(PersonClickListener holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View arg0) {
		holder.owner.activity.confirmDialog.dismiss();
	}
}
