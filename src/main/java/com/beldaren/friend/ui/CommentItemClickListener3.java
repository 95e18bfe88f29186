/*
 * Turns a tap on one comment into a reply by copying that comment's fields into the owning screen,
 * opening the comment box and setting the input hint. commentId comes from getNickname, postId
 * from getPhoneNumber and replyId from getDepartment of the tapped FriendInfo.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.friend.bean.FriendInfo;

import java.util.List;

/**
 * 评论单点击事件
 * 
 */
final class CommentItemClickListener3 implements AdapterView.OnItemClickListener {
	private final List comments;
	/**
	 * Index of the feed row; the tapped comment's index arrives separately as i1.
	 */
	private final int position;
	final FriendCircleAdapter2 adapter;

	CommentItemClickListener3(FriendCircleAdapter2 f, List list,
			int i) {
		adapter = f;
		comments = list;
		position = i;
	}

	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView parentView, View view,
			int i1, long l) {
		// 评论的id
		adapter.owner.commentId = ((FriendInfo) comments.get(i1))
				.getNickname();

		adapter.owner.postId = ((FriendInfo) comments.get(i1))
				.getPhoneNumber();

		adapter.owner.toggleCommentBox();
		// These indexes are static and shared by every listener, so they always hold the last row
		// and comment tapped.
		FriendRelatedUI.groupIndex = position;
		FriendRelatedUI.commentIndex = i1;
		adapter.owner.replyId = ((FriendInfo) comments.get(i1))
				.getDepartment();
		// With replyId "abc" the hint reads "回复 abc:".
		adapter.owner.commentEdit.setHint((new StringBuilder())
				.append("回复 ").append(adapter.owner.replyId)
				.append(":").toString());
	}
}
