/*
 * Runnable that hands its FriendDetailUI, fixed at construction, to the static
 * FriendDetailUI.stopRefreshing when run.
 */
package com.beldaren.friend.ui;

/**
 * 朋友圈-个人朋友-刷新内容
 * Posted 2 s after a refresh, it ends the list's indicators: calling onRefresh here would post
 * this task again and refresh without end.
 */
final class FriendDetailRefreshTask implements Runnable {
	FriendDetailRefreshTask(FriendDetailUI f) {
		ui = f;
	}

	public void run() {
		FriendDetailUI.stopRefreshing(ui);
	}

	public final FriendDetailUI ui;
}
