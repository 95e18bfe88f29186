/*
 * Sets up FriendDetailUI to reply to a tapped comment. It copies the comment's ids and display
 * name from the FriendInfo list into the detail screen, toggles the comment panel, and sets the
 * input hint to a fixed prefix plus replyName and a colon.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.friend.bean.FriendInfo;

import java.util.List;

final class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final DetailListAdapter owner;
    private final List items;
    private final int position;

    ReplyItemClickListener(DetailListAdapter owner, List items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int pos, long l) {
        owner.owner.replyToId = ((FriendInfo) items.get(pos)).getNickname();
        owner.owner.postId = ((FriendInfo) items.get(pos)).getPhoneNumber();
        owner.owner.toggleCommentPanel();
        // position is the outer row this listener was built for, while pos is the tapped comment's
        // index within items.
        FriendDetailUI.currentPosition = position;
        owner.owner.commentIndex = pos;
        owner.owner.replyName = ((FriendInfo) items.get(pos)).getDepartment();
        owner.owner.commentInput.setHint((new StringBuilder("\u56DE\u590D "))
                .append(owner.owner.replyName).append(":").toString());
    }
}
