/*
 * Cancels publishing. It finishes the screen and then resets the shared FriendUtils state:
 * uploadStatus is set to zero, and cachedItems and pendingItems are emptied, so the next publish
 * starts with no photos.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.beldaren.friend.util.FriendUtils;

final class PublishCancelListener implements View.OnClickListener {
    final FriendPublishedUI owner;

    PublishCancelListener(FriendPublishedUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.finish();
        FriendUtils.uploadStatus = 0;
        FriendUtils.cachedItems.clear();
        FriendUtils.pendingItems.clear();
    }
}
