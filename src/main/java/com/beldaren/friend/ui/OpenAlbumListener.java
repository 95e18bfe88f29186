/*
 * Album option of the photo-source dialog. It starts FriendPhotoAlbumUI and then dismisses
 * photoSourceDialog.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

final class OpenAlbumListener implements View.OnClickListener {
    final FriendPublishedUI owner;

    OpenAlbumListener(FriendPublishedUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner, FriendPhotoAlbumUI.class);
        owner.startActivity(intent);
        owner.photoSourceDialog.dismiss();
    }
}
