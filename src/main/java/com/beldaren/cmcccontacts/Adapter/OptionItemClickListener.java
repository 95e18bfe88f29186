/*
 * Item handler for the options dialog: the first item forwards the bound message, and any
 * selection then closes the dialog.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final MessageItemHelper adapter;
    private final MessageBase contact;

    OptionItemClickListener(MessageItemHelper msgHelper, MessageBase bean) {
        this.adapter = msgHelper;
        this.contact = bean;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long id) {
        switch (i) {
            case 0:
                adapter.forwardMessage(contact);
                break;
        }
        // Outside the switch, so items other than 0 still dismiss the dialog.
        adapter.dialog.dismiss();
    }
}
