/*
 * Click handler that dismisses the contacts activity's option dialog only when it exists and is
 * currently showing, so a null or already hidden dialog is skipped.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissPopupClickListener2 implements View.OnClickListener {
	final ContactsSelectActivity contactsActivity;

	DismissPopupClickListener2(ContactsSelectActivity activity) {
		contactsActivity = activity;
	}

	public final void onClick(View paramView) {
		if ((this.contactsActivity.optionDialog != null)
				&& (this.contactsActivity.optionDialog.isShowing()))
			this.contactsActivity.optionDialog.dismiss();
	}
}
