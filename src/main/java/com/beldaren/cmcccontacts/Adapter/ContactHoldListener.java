/*
 * Long-click handler that opens the helper's options dialog for the bound message and returns
 * false, so the long click is not reported as consumed.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ContactHoldListener implements View.OnLongClickListener {
    final MessageItemHelper adapter;
    private final MessageBase contact;

    ContactHoldListener(MessageItemHelper msgHelper, MessageBase bean) {
        this.adapter = msgHelper;
        this.contact = bean;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.showOptionsDialog(contact);
        return false;
    }
}
