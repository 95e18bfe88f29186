/*
 * Task that calls owner.stopLoading() on FriendMainUI when it runs.
 */
package com.beldaren.friend.ui;

final class ReloadRunnable implements Runnable {

    final FriendMainUI owner;

    ReloadRunnable(FriendMainUI owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.stopLoading();
    }

}
