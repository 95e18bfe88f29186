/*
 * Runs the option picked in the long-press menu for one chat message, which is captured with its
 * list position when the menu is built. Position 0 deletes the message, 1 copies its body to the
 * clipboard, and 2 opens SmsGroupSendActivity with the body and the group handles.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.contact.ChatMessage;

final class MessageMenuClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final MessageLongClickListener listener;
	/**
	 * This is the chat list position recorded at the time of the long press.
	 */
	private final int position;
	private final ChatMessage message;
	
	 MessageMenuClickListener(MessageLongClickListener metuClick, int pos, ChatMessage mes) {
		 listener = metuClick;
			position = pos;
			message = mes;
		}
	 @Override
	 public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		switch (i) {
		case 0: // '\0'
			LCComposeMessageUI.deleteMessage(listener.activity, position, message);
			break;

		case 1: // '\001'
			LCComposeMessageUI.copyToClipboard(listener.activity, message.body);
			break;

		case 2: // '\002'
			Intent intent = new Intent();
			intent.putExtra("title", "");
			intent.putExtra("message", message.body);
			intent.putExtra("rootCandidates", ContactGroups.collectHandles(true));

			intent.setClass(listener.activity, SmsGroupSendActivity.class);
			listener.activity.startActivity(intent);
			break;
		}
		// The dialog is dismissed after any choice, including a position with no case.
		if (listener.activity.dialog != null && listener.activity.dialog.isShowing()) {
			listener.activity.dialog.dismiss();
		}
		
	}
}
