/*
 * Turns a tap on a comment row into a reply. It copies the tapped comment's values onto the
 * adapter's owner, opens the comment input and labels it with the reply target.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.friend.bean.FriendInfo;

import java.util.List;

final class CommentItemClickListener2 implements
        AdapterView.OnItemClickListener {
    final FriendPersonAdapter owner;
    private final List<FriendInfo> comments;
    /**
     * Index of the feed item that owns this comment list. The pos argument in onItemClick is the
     * comment's index within that list.
     */
    private final int position;

    CommentItemClickListener2(FriendPersonAdapter owner,
                              List<FriendInfo> comments, int position) {
        this.owner = owner;
        this.comments = comments;
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos,
                            long id) {

        owner.owner.replyCommentId = comments
                .get(pos).getNickname();
        owner.owner.publishId = comments.get(pos)
                .getPhoneNumber();
        owner.owner.toggleCommentLayout();
        // These are static fields, so the chosen feed item and comment index are shared across all
        // instances until the next tap.
        FriendPersonUI.selectedPosition = position;
        FriendPersonUI.replyIndex = pos;
        owner.owner.replyId = comments.get(pos)
                .getDepartment();
        // The hint is built after replyId has been set, so it shows the tapped comment's
        // getDepartment value.
        owner.owner.commentInput.setHint("回复 "
                + owner.owner.replyId + ":");
    }
}
