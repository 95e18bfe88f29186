/*
 * Starts a top-level comment on a post. It resets the input hint, records the post's getName value
 * as publishId, opens the comment input and stores the post index in
 * FriendPersonUI.selectedPosition.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class ReplyClickListener2 implements View.OnClickListener {
    final FriendPersonAdapter owner;
    private final int position;

    ReplyClickListener2(FriendPersonAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.commentInput.setHint("说点什么吧...");
        owner.owner.publishId = owner.owner.feedItems.get(position)
                .getName().toString();
        owner.owner.toggleCommentLayout();
        FriendPersonUI.selectedPosition = position;
    }
}
