/*
 * Click handler that sends the list item's handler a message with the stored what code, carrying
 * the chat message's id boxed as a Long.
 */
package com.beldaren.cmcccontacts.View;

import android.os.Message;
import android.view.View;

import com.beldaren.cmcccontacts.contact.ChatMessage;

final class MessageSendClickListener implements View.OnClickListener {
	final MessageListItem item;
	private final int what;
	private final ChatMessage message;

	MessageSendClickListener(MessageListItem mli, int w, ChatMessage chatMessage) {
		item = mli;
		what = w;
		message = chatMessage;
	}

	public void onClick(View v) {
		// With no handler attached, the click does nothing.
		if (item.handler != null) {
			Message reply = Message.obtain(item.handler, what);
			reply.obj = new Long(message.msgId);
			reply.sendToTarget();
		}
	}
}
