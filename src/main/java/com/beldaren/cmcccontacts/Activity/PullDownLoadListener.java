/*
 * Finish callback of the chat list's pull-down, working only through fields of the shared
 * LCChatBase.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.View.OnFinishListener;

import java.util.LinkedList;

/**
 * After a pull-down, loads the next older page and keeps the first old row in view.
 */
final class PullDownLoadListener implements OnFinishListener {
    final LCChatBase base;

    PullDownLoadListener(LCChatBase base) {
        this.base = base;
    }

    @Override
    public void onFinish() {
        // sourceType is raised before getMessageList so that call reads the next older page; a
        // null or empty page leaves the list and its scroll position untouched.
        base.sourceType++;
        LinkedList older = base.getMessageList();
        if (older != null && older.size() > 0) {
            base.messageAdapter.prependMessages(older);
            base.messageList.setSelection(base.lastPosition);
        }
    }
}
