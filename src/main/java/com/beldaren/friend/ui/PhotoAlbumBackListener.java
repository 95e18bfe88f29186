/*
 * Back button of the album screen. Finishing the activity returns to the screen that started it.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class PhotoAlbumBackListener implements View.OnClickListener {
    final FriendPhotoAlbumUI owner;

    PhotoAlbumBackListener(FriendPhotoAlbumUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.finish();
    }
}
