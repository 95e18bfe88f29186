/*
 * Add-photo button. It asks the publishing screen to show its photo-source dialog and holds no
 * state.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class PublishAddPhotoListener implements View.OnClickListener {
    final FriendPublishedUI owner;

    PublishAddPhotoListener(FriendPublishedUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showPhotoSourceDialog();
    }
}
