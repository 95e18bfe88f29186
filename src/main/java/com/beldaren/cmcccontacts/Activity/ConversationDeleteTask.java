/*
 * Runnable that carries out a conversation deletion for a DeleteConversationClickListener. It
 * reads the listener's query handler, cancel flag and row id at the moment it runs.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.contact.ContactsBootstrap;

/**
 * 删除对话的通用处理
 */
final class ConversationDeleteTask implements Runnable {
    final DeleteConversationClickListener owner;

    ConversationDeleteTask(DeleteConversationClickListener deleteConversationClickListener) {
        owner = deleteConversationClickListener;
    }

    @Override
    public final void run() {
        // A row id of -1 deletes every conversation instead of a single one.
        if (owner.rowId == -1L) {
            ContactsBootstrap.deleteAllConversations(owner.queryHandler, owner.cancelled);
            return;
        }
        ContactsBootstrap.deleteConversation(owner.queryHandler, owner.cancelled, owner.rowId);
    }
}
