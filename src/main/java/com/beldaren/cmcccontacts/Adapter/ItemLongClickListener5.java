/*
 * Opens the adapter's message menu for the captured item when held, and returns false so the long
 * press stays unconsumed and default handling may run.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ItemLongClickListener5
    implements android.view.View.OnLongClickListener { 
    final MessageAdapter adapter;
    private final MessageBase item; 

    ItemLongClickListener5(MessageAdapter messageadapter, MessageBase messagebase) {

        adapter = messageadapter;
        item = messagebase;
    }

    public final boolean onLongClick(View view) { 
        adapter.showMessageMenu(item);
        return false;
    }
}
