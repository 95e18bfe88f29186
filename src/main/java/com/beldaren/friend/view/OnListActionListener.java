/*
 * Default methods chain the two event names: a pull calls onRefresh, which calls onListRefresh,
 * and a footer load calls onLoadMore, which calls onListLoadMore.
 */
package com.beldaren.friend.view;

import com.beldaren.cmcccontacts.View.OnRefreshListener;

/**
 * Told when an XListView is pulled to refresh, and when it asks for the next page. A screen
 * implements onRefresh and onLoadMore, or the pair onListRefresh and onListLoadMore, which they
 * hand on to.
 */
public interface OnListActionListener extends OnRefreshListener {
	default void onRefresh() {
		onListRefresh();
	}

	default void onLoadMore() {
		onListLoadMore();
	}

	/**
	 * Empty by default, so a listener that overrides nothing does nothing on either event.
	 */
	default void onListRefresh() {
	}

	default void onListLoadMore() {
	}
}
