/*
 * Reloads the communication screen's sessions for any message it receives, whatever its what
 * value.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.callback.MessageCallback;

/**
 * Reloads the session list when new messages have been stored.
 */
final class CommunicationRefreshCallback implements MessageCallback {
	final LCCommunicationUI ui;

	CommunicationRefreshCallback(LCCommunicationUI ui) {
		this.ui = ui;
	}

	@Override
	public void onMessage(Message msg) {
		ui.reloadData();
	}
}
