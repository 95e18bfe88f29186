/*
 * When the login button is tapped, opens the login dialog over the communication screen, sized to
 * the screen width.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * The login button of a logged-out user.
 */
final class CommunicationLoginClickListener implements View.OnClickListener {
	final LCCommunicationUI ui;

	CommunicationLoginClickListener(LCCommunicationUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showLoginDialog(ui, ui.screenWidth);
	}
}
