/*
 * Opening an album bucket starts FriendSelectPhotoUI with that bucket's items as the imagelist
 * extra. It then finishes the album screen, so the album screen is not kept in the back stack.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class PhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final FriendPhotoAlbumUI owner;

    PhotoAlbumItemClickListener(FriendPhotoAlbumUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(owner,
                FriendSelectPhotoUI.class);
        // The cast requires items to be Serializable; otherwise the tap throws ClassCastException.
        intent.putExtra("imagelist", (Serializable) owner.bucketList
                .get(position).items);
        owner.startActivity(intent);
        owner.finish();
    }
}
