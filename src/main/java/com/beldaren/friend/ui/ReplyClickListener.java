/*
 * Prepares a reply on the circle screen. It stores the tapped post's publishId and feed index on
 * mainUi, sets the comment hint to "say something...", and toggles the comment box.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class ReplyClickListener implements View.OnClickListener {

    final FriendCircleAdapter owner;

    private final int position;

    ReplyClickListener(FriendCircleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        owner.mainUi.publishId = owner.mainUi.feeds.get(position).getName()
                .toString();
        owner.mainUi.commentEdit.setHint("说点什么吧...");
        owner.mainUi.toggleCommentBox();
        // The index is kept so the later comment submission knows which post it targets.
        owner.mainUi.selectedIndex = position;
    }
}
