/*
 * Adds convenience calls on top of XListView: a load-more listener setter, and methods that reset
 * the list or show its header busy.
 */
package com.beldaren.friend.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The friend circle's and the halls' XListView: it can show its header as refreshing while the
 * screen loads its first page itself.
 */
public class FriendCircleDetailView extends XListView {

	public FriendCircleDetailView(Context context) {
		super(context);
	}

	public FriendCircleDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendCircleDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		// Goes through setListActionListener, so one listener gets both the footer's load-more
		// calls and the header's refresh calls.
		setListActionListener(listener);
	}

	/**
	 * Back to the idle list: header hidden, nothing loading, "more" shown.
	 */
	public void initView() {
		// Ends the header refresh, clears the footer's loading flag and text, and re-enables the
		// footer, which disableLoadMore may have hidden.
		onRefreshComplete();
		stopLoadMore();
		enablePullLoad();
	}

	/**
	 * Shows the header as refreshing without asking the listener: the screen loads by itself.
	 */
	public void showRefreshing() {
		// Setting state directly instead of pulling means no onRefresh call is made; the caller
		// must end it later with initView or stopRefresh.
		state = STATE_REFRESHING;
		updateHeader();
	}

	// The same as initView and showRefreshing, under the names other screens give them
	public void init() {
		initView();
	}

	public void startRefresh() {
		showRefreshing();
	}
}
