/*
 * Click handler that opens the "more" menu of LCContactsUI, passing it the clicked view.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class LCContactsClickListener implements View.OnClickListener {
	final LCContactsUI contactsUi;

	LCContactsClickListener(LCContactsUI contactsUi) {
		this.contactsUi = contactsUi;
	}

	@Override
	public final void onClick(View v) {
		LCContactsUI.showMoreMenu(contactsUi, v);
	}
}
