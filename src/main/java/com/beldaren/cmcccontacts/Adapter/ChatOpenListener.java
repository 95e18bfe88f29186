/*
 * Opens the chat for a message picked from the adapter's dialog. A group message is set to state
 * 4, the list is refreshed, and the message is dispatched to the current group chat screen. A
 * short message is dispatched to the current single chat screen. The dialog is dismissed after the
 * click in every case, including other message types.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCGroupChatUI;
import com.beldaren.cmcccontacts.Activity.LCSingleChatUI;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.export.MessageDispatcher;

final class ChatOpenListener
    implements android.view.View.OnClickListener { 
    final MessageAdapter adapter;
    private final MessageBase item;

    ChatOpenListener(MessageAdapter messageadapter, MessageBase messagebase) {

        adapter = messageadapter;
        item = messagebase;
    }

    public final void onClick(View view) {
        if (item instanceof GroupMessage) {
            item.setState((byte) 4);
            adapter.notifyDataSetChanged();
            MessageDispatcher.dispatchMessage(adapter.activity,
                    (GroupMessage) item, LCGroupChatUI.current, false, false);
        } else if (item instanceof ShortMessage) {
            MessageDispatcher.dispatchSms(adapter.activity,
                    (ShortMessage) item, LCSingleChatUI.current, false, false);
        }
        adapter.dialog.dismiss();
    }
}
