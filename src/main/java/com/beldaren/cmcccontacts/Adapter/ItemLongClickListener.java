/*
 * Opens the adapter's message menu for the captured item on a long press, then returns false so
 * the press is left unconsumed for default handling.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ItemLongClickListener
    implements android.view.View.OnLongClickListener {
    final MessageAdapter adapter;
    private final MessageBase item;

    ItemLongClickListener(MessageAdapter messageadapter, MessageBase messagebase) {

        adapter = messageadapter;
        item = messagebase;
    }

    public final boolean onLongClick(View view) {
        adapter.showMessageMenu(item);
        return false;
    }
}
