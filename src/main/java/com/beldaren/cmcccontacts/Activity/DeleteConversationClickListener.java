/*
 * Confirm-button handler for deleting one conversation, or all of them when rowId is -1. It shows
 * state 4, hands the deletion to ConversationDeleter together with a ConversationDeleteTask, and
 * closes the dialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.view.View;

import com.beldaren.cmcccontacts.contact.ConversationDeleter;

/**
 * 删除对话 listener
 */
final class DeleteConversationClickListener implements View.OnClickListener {
    final AsyncQueryHandler queryHandler;
    final long rowId;
    final LCConversationUI activity;
    final private Context context;
    /**
     * ConversationDeleteTask reads this flag when it runs; prepare clears it and cancel sets it,
     * so cancel only has an effect if it is called before the task reads the flag.
     */
    boolean cancelled = false;

    public DeleteConversationClickListener(LCConversationUI conversationUI, long j, AsyncQueryHandler asyncQueryHandler, Context context) {
        activity = conversationUI;
        rowId = j;
        queryHandler = asyncQueryHandler;
        this.context = context;
    }

    public final void prepare() {
        cancelled = false;
    }

    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void onClick(View view) {
        activity.showState(4);
        ConversationDeleter.delete(context, rowId, new ConversationDeleteTask(this));
        activity.dismissDialog();
    }
}
