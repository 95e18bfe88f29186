/*
 * Handles the server's answer to a comment delete request. On failure it only shows a network
 * error toast and leaves the list unchanged. On success it removes the comment locally and redraws
 * the feed.
 */
package com.beldaren.friend.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;

import java.util.List;

/**
 * 删除评论的回调
 * 
 */
final class DeleteCommentCallback3 extends RequestCallBack {
	private final List comments;
	private final int position;
	final DeleteCommentClickListener parent;

	DeleteCommentCallback3(
			DeleteCommentClickListener deletecommentclicklistener, List list,
			int i) {
		super();
		parent = deletecommentclicklistener;
		comments = list;
		position = i;
	}

	public final void onFailure(HttpException httpexception, String s) {
		LCApplication.showToast("网络异常");
	}

	public final void onSuccess(ResponseInfo responseinfo) {
		// position was captured when the comment was long-pressed, and comments is the list that
		// row's comment adapter shows, so this edits that shared list directly.
		comments.remove(position);
		// Reaches the feed adapter by going through the confirm listener, the long-press listener,
		// the row adapter and the owning screen.
		parent.parent.adapter.owner.adapter
				.notifyDataSetChanged();
	}
}
