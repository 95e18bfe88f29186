/*
 * Mirrors PublishGridAdapter's layout. The position equal to cachedItems.size is the add tile and
 * opens the photo-source dialog. Any earlier position opens FriendBrowseImageUI with that index as
 * the ID extra. For example, with two photos, positions 0 and 1 browse and position 2 adds.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.friend.util.FriendUtils;

final class PublishGridItemClickListener implements AdapterView.OnItemClickListener {
    final FriendPublishedUI owner;

    PublishGridItemClickListener(FriendPublishedUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long row) {
        if (position == FriendUtils.cachedItems.size()) {
            owner.showPhotoSourceDialog();
        } else {
            Intent intent = new Intent(owner,
                    FriendBrowseImageUI.class);
            intent.putExtra("ID", position);
            owner.startActivity(intent);
        }
    }
}
