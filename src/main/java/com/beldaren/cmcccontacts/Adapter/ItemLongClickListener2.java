/*
 * Shows the adapter's message menu for the captured item on a long press and returns false, so the
 * framework may still run its own long-press handling.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ItemLongClickListener2
    implements android.view.View.OnLongClickListener {
    final MessageAdapter adapter;
    private final MessageBase item; 

    ItemLongClickListener2(MessageAdapter messageadapter, MessageBase messagebase) {

        adapter = messageadapter;
        item = messagebase;
    }

    public final boolean onLongClick(View view) {
        adapter.showMessageMenu(item);
        return false;
    }
}
