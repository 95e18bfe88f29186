/*
 * On a tap in the chat list, opens the links in the tapped row when its message is a text message;
 * each row view must be a MessageListItem.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.View.MessageListItem;

final class MessageItemClickListener
        implements
        android.widget.AdapterView.OnItemClickListener {
    final LCComposeMessageUI activity;

    MessageItemClickListener(LCComposeMessageUI lccomposemessageui) {

        activity = lccomposemessageui;
    }

    @Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		
		// A tap on a non-text message, or a tap with no view, does nothing.
		if (view != null) {
			MessageListItem item = (MessageListItem) view;
			if (item.getMessage().isTextMessage()) {
				item.openLinks();
			}
		}
	}
}
