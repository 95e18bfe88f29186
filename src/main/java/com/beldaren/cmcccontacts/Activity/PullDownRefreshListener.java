/*
 * Resize check backed by the chat list of the shared LCChatBase.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.View.CanSwitchCheck;

/**
 * The list follows to its end on a resize only when its last row was fully shown.
 */
final class PullDownRefreshListener implements CanSwitchCheck {
    final LCChatBase base;

    PullDownRefreshListener(LCChatBase base) {
        this.base = base;
    }

    @Override
    public boolean canSwitch() {
        // With no children the index is -1 and getChildAt gives null, so an empty list never
        // follows.
        View last = base.messageList.getChildAt(base.messageList.getChildCount() - 1);
        // Both tests count: the last child must end within the list height and must also be the
        // adapter's final item, e.g. position 19 of 20.
        return last != null && last.getBottom() <= base.messageList.getHeight()
                && base.messageList.getLastVisiblePosition() == base.messageList.getCount() - 1;
    }
}
