/*
 * When run, calls reloadFirstPage on the held FriendRelatedUI; it keeps no other state.
 */
package com.beldaren.friend.ui;

/**
 * 刷新
 * 
 */
final class FriendRelatedRefreshTaskB implements Runnable {
	final FriendRelatedUI ui;

	FriendRelatedRefreshTaskB(FriendRelatedUI f) {
		ui = f;
	}

	public void run() {
		ui.reloadFirstPage();
	}
}
