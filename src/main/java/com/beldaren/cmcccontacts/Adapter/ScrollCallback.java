/*
 * Scroll listener that CallLogAdapter installs on its list. It pauses the avatar and address
 * loaders during touch scrolling and flinging, and calls loadVisibleItems to resume them once the
 * list is idle.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.AbsListView;

import com.beldaren.cmcccontacts.Activity.LCDialUI;

final class ScrollCallback implements AbsListView.OnScrollListener {

	final CallLogAdapter adapter;

	ScrollCallback(CallLogAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(android.widget.AbsListView view,
			int scrollState) {
		// The state is first forwarded to LCDialUI.instance. Without that instance, the loaders
		// are neither paused nor resumed.
		if (LCDialUI.instance != null) {
			LCDialUI.instance.onScrollStateChanged(view, scrollState);
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				adapter.loadVisibleItems();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
				adapter.photoLoader.pause();
				adapter.visibleLoader.pause();
			}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
				adapter.photoLoader.pause();
				adapter.visibleLoader.pause();
			}
				break;
			}
		}

	}
}
