/*
 * Handles the broadcasts that LCCommunicationUI registers for. On logout it clears the session
 * list at once; for any other action it asks the screen's refresh handler to reload.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Logging out empties the list and shows the login prompt; the other registered actions reload it.
 */
final class CommunicationReceiver extends BroadcastReceiver {
	final LCCommunicationUI ui;

	CommunicationReceiver(LCCommunicationUI ui) {
		this.ui = ui;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.beldaren.cmcccontacts.action.master_login_out_action".equals(intent.getAction())) {
			ui.sessionList.clear();
			// The adapter is given the emptied list so the rows disappear immediately.
			ui.sessionAdapter.setItems(ui.sessionList);
			// 4 shows the login prompt (see showState)
			ui.showState(4);
		} else {
			// Sending through the handler moves the reload out of onReceive and onto the handler's
			// thread.
			ui.refreshHandler.sendEmptyMessage(0);
		}
	}
}
