/*
 * Puts the loaded public account results into the list view when message 1 arrives.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.Adapter.PublicAccountAdapter2;

final class PublicListHandler extends Handler {
    final SelectPublicUI ui;

    PublicListHandler(SelectPublicUI ui) {
        this.ui = ui;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any message code other than 1 leaves the list unchanged.
        switch(msg.what) {
            case 0x00000001:
                // A new adapter is built on every message, sized by screenWidth, so each message
                // replaces the list contents instead of adding to them.
                this.ui.adapter = new PublicAccountAdapter2(this.ui, this.ui.screenWidth);
                this.ui.adapter.setItems(this.ui.results);
                this.ui.adapter.notifyDataSetChanged();
                this.ui.resultList.setAdapter(this.ui.adapter);
                break;
        }
    }
}
