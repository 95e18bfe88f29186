/*
 * Click handler that calls the static MessageItemHelper.showResendDialog with its stored helper
 * and bound message when the view is tapped.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ShowDetailClickListener implements View.OnClickListener {
    final MessageItemHelper adapter;
    private final MessageBase contact;

    ShowDetailClickListener(MessageItemHelper msgHelper, MessageBase bean) {
        this.adapter = msgHelper;
        this.contact = bean;
    }

    @Override
    public final void onClick(View view) {
        MessageItemHelper.showResendDialog(adapter, contact);
    }
}
