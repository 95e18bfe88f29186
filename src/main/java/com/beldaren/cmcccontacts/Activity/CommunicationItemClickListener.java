/*
 * Chooses the screen for a tapped session from the session's type and passes the session as the
 * "messageItem" extra.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.MessageUiItem;

/**
 * Opens the tapped session: company news (type 7), a group chat (type 4) or a single chat.
 */
final class CommunicationItemClickListener implements AdapterView.OnItemClickListener {
	final LCCommunicationUI ui;

	CommunicationItemClickListener(LCCommunicationUI ui) {
		this.ui = ui;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any row object that is not a MessageUiItem is ignored.
		if (item instanceof MessageUiItem) {
			MessageUiItem session = (MessageUiItem) item;
			// Type 7 opens company news and type 4 opens group chat. Every other type, including
			// unknown ones, opens a single chat.
			Class<?> screen = session.getType() == 7 ? LCCompanyNewsActivity.class
					: session.getType() == 4 ? LCGroupChatUI.class : LCSingleChatUI.class;
			Intent intent = new Intent(ui, screen);
			intent.putExtra("messageItem", session);
			ui.startActivity(intent);
		}
	}
}
