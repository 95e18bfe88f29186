/*
 * When the tip is tapped, an empty stored UserName setting counts as logged out.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.TextUtils;
import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * A tap on the tip asks a logged-out user to log in and otherwise loads the list again.
 */
final class CommunicationTipsClickListener implements View.OnClickListener {
	final LCCommunicationUI ui;

	CommunicationTipsClickListener(LCCommunicationUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty is true for both null and an empty string, so either one leads to the
		// login dialog.
		if (TextUtils.isEmpty(Settings.getSetting("UserName"))) {
			DialogUtils.showLoginDialog(ui, ui.screenWidth);
		} else {
			ui.reloadData();
		}
	}
}
