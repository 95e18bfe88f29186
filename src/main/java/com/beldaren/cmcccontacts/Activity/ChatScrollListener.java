/*
 * Tells the chat's pull-down view when scrolling stops with the list's first row flush against the
 * top.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Loads older messages when the list comes to rest at its top.
 */
final class ChatScrollListener implements AbsListView.OnScrollListener {
    final LCChatBase base;

    ChatScrollListener(LCChatBase base) {
        this.base = base;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
            View first = view.getChildAt(0);
            // Checking the first child's top, not just its position, excludes a first row that is
            // only partly visible. A null child means no rows are on screen.
            if (first != null && first.getTop() == 0) {
                base.pullDownView.onTopReached();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
