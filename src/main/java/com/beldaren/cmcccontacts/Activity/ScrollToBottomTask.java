/*
 * Runnable over the shared LCChatBase; it passes the item count, not count minus one, to
 * setSelection.
 */
package com.beldaren.cmcccontacts.Activity;

/**
 * Moves the message list to its last row.
 */
final class ScrollToBottomTask implements Runnable {
    final LCChatBase base;

    ScrollToBottomTask(LCChatBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        base.messageList.setSelection(base.messageList.getCount());
    }
}
