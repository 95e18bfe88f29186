/*
 * Prepares a reply when a comment row is tapped. It copies the tapped comment's ids and name into
 * shared fields on the main UI, opens the comment box, and sets the input hint so the reply
 * addresses that commenter.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.friend.bean.FriendInfo;

import java.util.List;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {

	final FriendCircleAdapter adapter;
	private final List _like;

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int pos, long id) {

		adapter.mainUi.commentId = ((FriendInfo) _like.get(pos)).getNickname();
		adapter.mainUi.publishId = ((FriendInfo) _like.get(pos)).getPhoneNumber();
		adapter.mainUi.toggleCommentBox();
		// feedIndex is the post's position in mainUi.feeds, already shifted down by one for the
		// header row.
		adapter.mainUi.selectedIndex = feedIndex;
		adapter.mainUi.commentIndex = pos;
		adapter.mainUi.replyName = ((FriendInfo) _like.get(pos)).getDepartment();
		adapter.mainUi.commentEdit.setHint("回复 " + adapter.mainUi.replyName + ":");
	}

	private final int feedIndex;

	CommentItemClickListener(FriendCircleAdapter adapter, List _like,
			int feedIndex) {
		super();
		this.adapter = adapter;
		this._like = _like;
		this.feedIndex = feedIndex;
	}
}
