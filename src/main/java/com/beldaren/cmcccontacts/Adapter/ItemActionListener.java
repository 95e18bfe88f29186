/*
 * Passes a clicked message to the adapter's static resend dialog helper, handing over both the
 * adapter and the captured item.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ItemActionListener
    implements android.view.View.OnClickListener {
    final MessageAdapter adapter;

    private final MessageBase item;

    ItemActionListener(MessageAdapter messageadapter, MessageBase messagebase) {
        adapter = messageadapter;
        item = messagebase;
    }

    public final void onClick(View view) {
    	MessageAdapter.showResendDialog(adapter, item);
    }
}
