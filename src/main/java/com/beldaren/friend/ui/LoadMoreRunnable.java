/*
 * Deferred task that ends the detail screen's refreshing state through
 * FriendDetailUI.stopRefreshing.
 */
package com.beldaren.friend.ui;

final class LoadMoreRunnable implements Runnable {

	final FriendDetailUI owner;

	LoadMoreRunnable(FriendDetailUI p_owner) {
		super();
		owner = p_owner;
	}

	@Override
	public final void run() {
		FriendDetailUI.stopRefreshing(owner);
	}
}
