/*
 * Task whose run only calls owner.stopLoading() on FriendMainUI.
 */
package com.beldaren.friend.ui;

final class RetryRunnable implements Runnable {

    final FriendMainUI owner;

    RetryRunnable(FriendMainUI owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.stopLoading();
    }
}
