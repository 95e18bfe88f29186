/*
 * Click handler that shows a new LocalContactFragment in LCContactsUI.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ShowLocalContactsListener implements View.OnClickListener {
	final LCContactsUI contactsUi;

	ShowLocalContactsListener(LCContactsUI contactsUi) {
		this.contactsUi = contactsUi;
	}

	@Override
	public final void onClick(View v) {
		LocalContactFragment fragment = new LocalContactFragment();
		contactsUi.showFragment(fragment);
	}
}
