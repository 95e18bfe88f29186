/*
 * Calls FriendRelatedUI.stopLoading when run, ending both list indicators once the refresh delay
 * has passed.
 */
package com.beldaren.friend.ui;

/**
 * Posted 2 s after a refresh: ends the list's refresh and load-more indicators.
 */
final class FriendRelatedReloadTask implements Runnable {
	final FriendRelatedUI ui;

	FriendRelatedReloadTask(FriendRelatedUI f) {
		ui = f;
	}

	public void run() {
		FriendRelatedUI.stopLoading(ui);
	}
}
