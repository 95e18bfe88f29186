/*
 * Connects the session list's pull-to-refresh gesture to the same reload the screen uses
 * elsewhere.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.View.OnRefreshListener;

/**
 * Pulling the list down loads it again.
 */
final class CommunicationRefreshListener implements OnRefreshListener {
	final LCCommunicationUI ui;

	CommunicationRefreshListener(LCCommunicationUI ui) {
		this.ui = ui;
	}

	@Override
	public void onRefresh() {
		ui.reloadData();
	}
}
