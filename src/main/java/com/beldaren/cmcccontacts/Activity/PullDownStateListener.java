/*
 * Pull-down gate backed by the chat list of the shared LCChatBase.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.View.CanChangeCheck;

/**
 * A pull-down may start only while the list shows its first row flush with the top.
 */
final class PullDownStateListener implements CanChangeCheck {
    final LCChatBase base;

    PullDownStateListener(LCChatBase base) {
        this.base = base;
    }

    @Override
    public boolean canChange() {
        View first = base.messageList.getChildAt(0);
        // A list with no child rows counts as at the top; a first row scrolled even one pixel up,
        // with a negative top, blocks the pull.
        return base.messageList.getFirstVisiblePosition() == 0 && (first == null || first.getTop() == 0);
    }
}
