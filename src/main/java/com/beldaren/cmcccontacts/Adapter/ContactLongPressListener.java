/*
 * Long-press handler: it forwards the bound message to the helper's showOptionsDialog and returns
 * false, leaving the long click unconsumed.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ContactLongPressListener implements View.OnLongClickListener {
    final MessageItemHelper adapter;
    private final MessageBase contact;

    ContactLongPressListener(MessageItemHelper msgHelper, MessageBase bean) {
        this.adapter = msgHelper;
        this.contact = bean;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.showOptionsDialog(contact);
        return false;
    }
}
