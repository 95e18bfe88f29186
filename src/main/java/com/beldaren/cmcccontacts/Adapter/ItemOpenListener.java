/*
 * Forwards a click to the adapter's static person-info helper, together with the clicked view and
 * the captured message.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ItemOpenListener
    implements android.view.View.OnClickListener {
    final MessageAdapter adapter;
    private final MessageBase item;

    ItemOpenListener(MessageAdapter messageadapter, MessageBase messagebase) {
        adapter = messageadapter;
        item = messagebase;
    }

    public final void onClick(View view) {
        MessageAdapter.openPersonInfo(adapter, view, item);
    }
}
