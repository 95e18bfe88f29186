/*
 * Click listener for a two-entry message popup, acting through the shared MessageItemHelper.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.MessageBase;

/**
 * Item 0 of the popup list copies the message text and item 1 deletes the message.
 */
final class MessageMenuListener implements AdapterView.OnItemClickListener {
    final MessageItemHelper adapter;
    private final MessageBase contact;

    MessageMenuListener(MessageItemHelper msgHelper, MessageBase msgBean) {
        this.adapter = msgHelper;
        this.contact = msgBean;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Positions follow the popup's entry order, so reordering the entries means changing these
        // cases too.
        switch (position) {
            case 0: {
                adapter.copyContent(contact.getContent());
                break;
            }
            case 1: {
                // Deletion goes through a static helper that takes the helper explicitly, the same
                // instance whose dialog is closed below.
                MessageItemHelper.deleteMessage(adapter, contact);
                break;
            }
        }
        // The popup is dismissed for every position, including ones with no action.
        adapter.dialog.dismiss();
    }
}
