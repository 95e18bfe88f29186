/*
 * Click handler that, when its view is tapped, passes its stored helper, the tapped view and the
 * bound message to the static MessageItemHelper.openPersonInfo.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ActionClickListener implements View.OnClickListener {
    final MessageItemHelper adapter;
    private final MessageBase contact;

    ActionClickListener(MessageItemHelper msgHelper, MessageBase bean) {
        this.adapter = msgHelper;
        this.contact = bean;
    }

    @Override
    public final void onClick(View view) {
        MessageItemHelper.openPersonInfo(adapter, view, contact);
    }
}
