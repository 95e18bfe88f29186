package com.beldaren.friend.view;

import com.beldaren.cmcccontacts.View.OnRefreshListener;

/**
 * Told when an XListView is pulled to refresh, and when it asks for the next page.
 */
public interface OnListActionListener extends OnRefreshListener {
	void onLoadMore();
}
