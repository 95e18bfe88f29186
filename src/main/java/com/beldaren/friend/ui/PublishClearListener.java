/*
 * Camera option of the photo-source dialog. The camera directory is ensured before takePhoto runs,
 * and then the dialog is dismissed.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class PublishClearListener implements View.OnClickListener {
    final FriendPublishedUI owner;

    PublishClearListener(FriendPublishedUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        FriendPublishedUI.ensureCameraDir();
        owner.takePhoto();
        owner.photoSourceDialog.dismiss();
    }
}
