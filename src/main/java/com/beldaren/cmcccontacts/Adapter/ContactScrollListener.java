/*
 * Drives avatar loading from scroll state. Loading pauses while the list is touched or flung and,
 * once the list settles, resumes for the visible rows through loadVisibleImages.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.AbsListView;

final class ContactScrollListener implements AbsListView.OnScrollListener {
	final ContactListAdapter adapter;

	ContactScrollListener(ContactListAdapter caa) {
		this.adapter = caa;
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int state) {
		switch (state) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			adapter.loadVisibleImages();//
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			this.adapter.imageLoader.pause();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			this.adapter.imageLoader.pause();
		}
	}

	/**
	 * Per-frame scroll positions are not needed; only state changes matter.
	 */
	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
