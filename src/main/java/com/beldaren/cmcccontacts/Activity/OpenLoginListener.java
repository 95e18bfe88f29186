/*
 * Click handler that starts the LCLoginC screen, using the static LCContactsUI.instance as the
 * intent's context.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class OpenLoginListener implements View.OnClickListener {
	final LCContactsUI contactsUi;

	OpenLoginListener(LCContactsUI contactsUi) {
		this.contactsUi = contactsUi;
	}

	@Override
	public final void onClick(View v) {
		contactsUi.startActivity(
				new Intent(LCContactsUI.instance, LCLoginC.class));
	}
}
