/*
 * Maps a tapped row of the message menu to an action on the captured item: row 0 runs the primary
 * action, 1 copies its text content, 2 deletes it and 3 shares it. The dialog is dismissed after
 * any row, including unlisted ones.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ItemMenuClickListener
    implements AdapterView.OnItemClickListener {
    final MessageAdapter adapter;
    private final MessageBase item;

    ItemMenuClickListener(MessageAdapter messageadapter, MessageBase messagebase) {
        adapter = messageadapter;
        item = messagebase;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        // These indexes must follow the order of the menu's entries.
        switch (i) {
            case 0:
                adapter.performPrimaryAction(item);
                break;

            case 1:
                adapter.copyText(item.getContent());
                break;

            case 2:
            	MessageAdapter.deleteMessage(adapter, item);
                break;

            case 3:
                adapter.shareMessage(item);
                break;

            default:
                break;
        }
        adapter.dialog.dismiss();
    }
}
