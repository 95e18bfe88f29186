/*
 * Tracks scrolling of the news list in LCCompanyNewsActivity. Each state change records the first
 * visible position as selectedIndex, and on going idle with that row's top at 0 it tells
 * pullDownView the top was reached. Each scroll sets hasMore when the last item is on screen and
 * copies moreVisible into pullDownView.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
    final LCCompanyNewsActivity activity;

    ScrollListener(LCCompanyNewsActivity lcCompanyNewsActivity) {
        activity = lcCompanyNewsActivity;
    }

    @Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.selectedIndex = activity.messageList.getFirstVisiblePosition();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			View itemView = activity.messageList.getChildAt(activity.messageList.getFirstVisiblePosition());
			if (itemView != null && itemView.getTop() == 0) {
				activity.pullDownView.onTopReached();
			} 
		} 
	}

    @Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// e.g. first item 10 plus 5 visible reaches a total of 15, so hasMore is true; with a
		// total of 16 it is false.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			activity.hasMore = true;
		} else {
			activity.hasMore = false;
		}

        // Both branches are skipped while pullDownView is null.
        if (activity.pullDownView != null) if (activity.moreVisible) {
            activity.pullDownView.setMoreVisible(true);
        } else {
            activity.pullDownView.setMoreVisible(false);
        }
	}
}
