/*
 * Handles a tap on a post's comment button. It sets a prompt hint on the detail screen's shared
 * comment input, records which post is being answered in postId, and opens the comment panel.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.beldaren.friend.bean.FriendCircleExtra;

/**
 * 评论的点击事件
 * 
 */
final class CommentClickListener implements View.OnClickListener {

	final DetailListAdapter owner;
	private final FriendCircleExtra item;
	private final int position;

	CommentClickListener(DetailListAdapter p_owner, FriendCircleExtra p_item,
			int p_position) {
		owner = p_owner;
		item = p_item;
		position = p_position;
	}

	@Override
	public void onClick(View arg0) {
		owner.owner.commentInput.setHint("说点什么吧...");
		owner.owner.postId = item.getName().toString();
		owner.owner.toggleCommentPanel();
		// Static field, so only the most recently tapped row index is kept.
		FriendDetailUI.currentPosition = position;
	}

}
