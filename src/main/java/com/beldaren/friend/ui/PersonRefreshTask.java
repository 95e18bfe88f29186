/*
 * Stops both the pull-to-refresh and the load-more indicators of the person screen's list when
 * run.
 */
package com.beldaren.friend.ui;

final class PersonRefreshTask implements Runnable {

	final FriendPersonUI activity;

	PersonRefreshTask(FriendPersonUI activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.listView.onRefreshComplete();
		activity.listView.stopLoadMore();
	}
}
