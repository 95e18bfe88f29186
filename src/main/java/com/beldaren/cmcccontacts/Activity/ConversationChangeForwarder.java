/*
 * Content change callback that turns each data change notification into a refreshConversations
 * call on the conversation activity.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Adapter.ContentChangeListener;

final class ConversationChangeForwarder implements ContentChangeListener {
    final LCConversationUI activity;

    /**
     * 对话处理
     * */
    ConversationChangeForwarder(LCConversationUI conversationUI) {
        activity = conversationUI;
    }

    @Override
    public final void onDataChanged() {
        activity.refreshConversations();
    }
}
