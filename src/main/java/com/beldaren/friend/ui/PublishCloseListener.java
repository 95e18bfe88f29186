/*
 * Finishes the publishing screen without touching the shared FriendUtils state, unlike
 * PublishCancelListener.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class PublishCloseListener implements View.OnClickListener {
    final FriendPublishedUI owner;

    PublishCloseListener(FriendPublishedUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.finish();
    }
}
