/*
 * Unlike the menu-opening long-click listeners, this passes the captured item to the adapter's
 * listener as a secondary action. It returns true, consuming the long press so no default handling
 * follows.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ItemLongClickListener4
    implements android.view.View.OnLongClickListener { 
    final MessageAdapter adapter;
    private final MessageBase item; 

    ItemLongClickListener4(MessageAdapter messageadapter, MessageBase messagebase) {
        adapter = messageadapter;
        item = messagebase;
    }

    public final boolean onLongClick(View view) { 
        adapter.listener.onSecondaryAction(item);
        return true;
    }
}
