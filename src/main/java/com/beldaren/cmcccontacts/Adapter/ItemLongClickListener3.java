/*
 * On a long press, opens the adapter's message menu for the captured item and returns false,
 * leaving the press unconsumed for any default handling.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ItemLongClickListener3
    implements android.view.View.OnLongClickListener { 
    final MessageAdapter adapter;
    private final MessageBase item; 

    ItemLongClickListener3(MessageAdapter messageadapter, MessageBase messagebase) {
        adapter = messageadapter;
        item = messagebase;
    }

    public final boolean onLongClick(View view) {
        adapter.showMessageMenu(item);
        return false;
    }
}
