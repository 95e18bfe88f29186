/*
 * Delayed task, posted by ConversationQueryHandler, that starts the conversation query again on
 * the activity's query handler.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.contact.ContactsBootstrap;

/**
 * 更新对话的异步任务
 */
final class ConversationRefreshTask implements Runnable {
    final ConversationQueryHandler owner;

    ConversationRefreshTask(ConversationQueryHandler conversationQueryHandler) {
        owner = conversationQueryHandler;
    }

    @Override
    public final void run() {
        ContactsBootstrap.startConversationQuery(owner.activity.conversationQuery);
    }
}
