/*
 * Click listener whose only effect is to call dismissDialog on the conversation activity, whatever
 * view was clicked.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ConversationClickListener implements View.OnClickListener {
    final LCConversationUI activity;

    /**
     * 对话单击 listener
     * */
    ConversationClickListener(LCConversationUI conversationUI) {
        activity = conversationUI;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissDialog();
    }
}
