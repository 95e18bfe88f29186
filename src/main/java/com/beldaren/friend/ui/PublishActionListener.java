/*
 * Passes the click to confirmDiscard on the publishing screen. The listener holds no state of its
 * own.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class PublishActionListener implements View.OnClickListener {
    final FriendPublishedUI owner;

    PublishActionListener(FriendPublishedUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.confirmDiscard();
    }
}
