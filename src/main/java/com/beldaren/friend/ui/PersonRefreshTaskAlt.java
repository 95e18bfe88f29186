/*
 * Stops both the pull-to-refresh and the load-more indicators of the person screen's list when
 * run, the same steps as PersonRefreshTask.
 */
package com.beldaren.friend.ui;

final class PersonRefreshTaskAlt implements Runnable {

    final FriendPersonUI activity;

    PersonRefreshTaskAlt(FriendPersonUI activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.listView.onRefreshComplete();
        activity.listView.stopLoadMore();
    }
}
