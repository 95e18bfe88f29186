/*
 * Works like the four-row menu handler but without copying, so the indexes shift: row 0 runs the
 * primary action, 1 deletes the captured item and 2 shares it. The dialog is dismissed after every
 * tap, even on an unlisted row.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ItemMenuClickListener2
    implements AdapterView.OnItemClickListener {
    final MessageAdapter adapter;
    private final MessageBase item;

    ItemMenuClickListener2(MessageAdapter messageadapter, MessageBase messagebase) {
        adapter = messageadapter;
        item = messagebase;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        switch (i) {
            case 0:
                adapter.performPrimaryAction(item);
                break;

            case 1:
            	MessageAdapter.deleteMessage(adapter, item);
                break;

            case 2:
                adapter.shareMessage(item);
                break;

            default:
                break;
        }
        adapter.dialog.dismiss();
    }
}
