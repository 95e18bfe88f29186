/*
 * A Runnable whose only job is calling FriendRelatedUI.stopLoading, so both list indicators end
 * together after the delay.
 */
package com.beldaren.friend.ui;

/**
 * Posted 2 s after a load-more: ends the list's refresh and load-more indicators.
 */
final class FriendRelatedLoadMoreTask implements Runnable {
	final FriendRelatedUI ui;

	FriendRelatedLoadMoreTask(FriendRelatedUI f) {
		ui = f;
	}

	public void run() {
		FriendRelatedUI.stopLoading(ui);
	}
}
