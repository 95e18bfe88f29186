/*
 * When its confirm button is clicked, closes the single-select warning dialog that
 * PersonRowClickListener stored on the adapter.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class WarningDismissListener implements View.OnClickListener {
	final PersonRowClickListener owner;

	WarningDismissListener(PersonRowClickListener owner) {
		this.owner = owner;
	}

	@Override
    public final void onClick(View v) {
		this.owner.owner.dialog.dismiss();
	}
}
