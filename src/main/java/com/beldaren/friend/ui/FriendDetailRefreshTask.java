package com.beldaren.friend.ui;

/**
 * 朋友圈-个人朋友-刷新内容
 * 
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
