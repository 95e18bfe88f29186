/*
 * Click handler that dispatches the bound message again. Group messages go through
 * MessageDispatcher.dispatchMessage and short messages through dispatchSms, and the helper's
 * dialog is dismissed afterward.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCGroupChatUI;
import com.beldaren.cmcccontacts.Activity.LCSingleChatUI;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.export.MessageDispatcher;

final class ChatClickListener implements View.OnClickListener {
    final MessageItemHelper adapter;
    private final MessageBase contact;

    ChatClickListener(MessageItemHelper msgHelper, MessageBase msgBase) {
        this.adapter = msgHelper;
        this.contact = msgBase;
    }

    @Override
    public final void onClick(View view) {
        if (this.contact instanceof GroupMessage) {
            MessageBase msgBase = this.contact;
            // Sets the state to 4 and refreshes the list before dispatching, so the row redraws
            // with the new state first.
            msgBase.setState((byte) 4);
            adapter.notifyDataSetChanged();
            MessageDispatcher.dispatchMessage(adapter.context, (GroupMessage) this.contact, LCGroupChatUI.current, false, true);
        } else if (this.contact instanceof ShortMessage) {
            MessageDispatcher.dispatchSms(adapter.context, (ShortMessage) this.contact, LCSingleChatUI.current, false, false);
        }
        // Runs even when the message is neither type, so the dialog always closes.
        adapter.dialog.dismiss();
    }
}
