/*
 * Applies a loaded session list to the screen. Messages with any other what value are ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Bean.MessageUiItem;
import com.beldaren.cmcccontacts.callback.MessageCallback;

import java.util.LinkedList;

/**
 * Shows the sessions that ContactListLoader read (message 14): the list, or the empty tip when there
 * are none.
 */
final class CommunicationUiCallback implements MessageCallback {
	final LCCommunicationUI ui;

	CommunicationUiCallback(LCCommunicationUI ui) {
		this.ui = ui;
	}

	@Override
	public void onMessage(Message msg) {
		if (msg.what == 14) {
			// The received list replaces the screen's own list, so later changes, such as the
			// logout clear, act on this object.
			ui.sessionList = (LinkedList<MessageUiItem>) msg.obj;
			ui.sessionAdapter.setItems(ui.sessionList);
			// Ends the pull-to-refresh spinner whether or not a pull started the reload.
			ui.refreshListView.onRefreshComplete();
			// 0 shows the list, 3 the empty tip (see showState)
			ui.showState(ui.sessionList.isEmpty() ? 3 : 0);
		}
	}
}
