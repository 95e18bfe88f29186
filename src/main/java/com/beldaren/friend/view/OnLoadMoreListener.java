/*
 * Extends the default chain by two more steps: onListRefresh goes to reloadFirstPage and then
 * onPullDownRefresh, and onListLoadMore goes to loadNextPage and then onPullUpLoadMore.
 */
package com.beldaren.friend.view;

/**
 * The refresh and load-more listener of a FriendCircleDetailView. Besides the names of
 * OnListActionListener, a screen may implement reloadFirstPage and loadNextPage, or
 * onPullDownRefresh and onPullUpLoadMore.
 */
public interface OnLoadMoreListener extends OnListActionListener {
	default void onListRefresh() {
		reloadFirstPage();
	}

	default void onListLoadMore() {
		loadNextPage();
	}

	default void reloadFirstPage() {
		onPullDownRefresh();
	}

	default void loadNextPage() {
		onPullUpLoadMore();
	}

	/**
	 * Ends of both chains. Overriding a higher link, such as reloadFirstPage, means the lower ones
	 * are never called.
	 */
	default void onPullDownRefresh() {
	}

	default void onPullUpLoadMore() {
	}
}
