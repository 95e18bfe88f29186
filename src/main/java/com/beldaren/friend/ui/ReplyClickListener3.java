/*
 * Comment button of a feed row. It resets the input hint, stores the row's getUserId as
 * owner.postId, opens the comment box and records the row in the static groupIndex. commentIndex
 * keeps whatever the last comment tap set.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.beldaren.friend.bean.FriendPageDetail;

/**
 * 评论按钮的点击事件
 * 
 */
final class ReplyClickListener3 implements View.OnClickListener {
	final FriendCircleAdapter2 adapter;
	private final int position;

	ReplyClickListener3(FriendCircleAdapter2 f, int i) {
		adapter = f;
		position = i;
	}

	public final void onClick(View v) {
		adapter.owner.commentEdit.setHint("说点什么吧...");
		adapter.owner.postId = ((FriendPageDetail) adapter.owner.items
				.get(position)).getUserId().toString();
		adapter.owner.toggleCommentBox();
		FriendRelatedUI.groupIndex = position;
	}
}
