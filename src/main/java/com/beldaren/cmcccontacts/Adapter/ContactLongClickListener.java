/*
 * Responds to a long click by having the helper show the options dialog for this message,
 * returning false so the long click counts as unconsumed.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ContactLongClickListener implements View.OnLongClickListener {
    final MessageItemHelper adapter;
    private final MessageBase contact;

    ContactLongClickListener(MessageItemHelper msgHelper, MessageBase bean) {
        this.adapter = msgHelper;
        this.contact = bean;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.showOptionsDialog(contact);
        return false;
    }
}
