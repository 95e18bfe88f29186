/*
 * Handler that ends the chat screen's initial load, changing the shared LCChatBase views and
 * adapter.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

import java.util.LinkedList;

/**
 * Receives the first page of stored messages from the load task, shows it at the bottom, marks the
 * chat read and then sends what the screen was opened with.
 */
final class UiHandler extends Handler {
    final LCChatBase base;

    UiHandler(LCChatBase base) {
        this.base = base;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading view is hidden before anything else, so it goes away even when no list
        // arrives.
        base.loadingAnimation.stop();
        base.loadingView.setVisibility(View.GONE);
        LinkedList<MessageBase> loaded = (LinkedList<MessageBase>) msg.obj;
        // A null obj skips the prepend, but scrolling, reloading and refreshing still run.
        if (loaded != null) {
            base.messageAdapter.prependMessages(loaded);
        }
        base.messageList.setSelection(base.messageAdapter.getCount());
        base.reloadMessages();
        base.refreshView();
        // Shared content is handled last so it comes after the loaded history; mediaType and
        // sharedContent are read from extras only when hasMediaType is set.
        if (base.hasMediaType) {
            LCChatBase.handleSharedContent(base, base.extras.getInt("mediaType"),
                    base.extras.getString("sharedContent"));
        }
    }
}
