/*
 * Answers a long press on a comment with a delete confirmation dialog. The dialog is stored in
 * owner.dialog so that its cancel and confirm listeners can dismiss it. The confirm listener
 * receives the comment list, the pressed position, the publisher phone and the publishId held
 * here.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

import java.util.List;

/**
 * 评论的长点击事件
 * 
 */
final class CommentLongClickListener3 implements AdapterView.OnItemLongClickListener {
	final FriendCircleAdapter2 adapter;
	private final List comments;
	private final String phone;
	private final String publishId;

	CommentLongClickListener3(FriendCircleAdapter2 f,
			List list, String s, String s1) {
		adapter = f;
		comments = list;
		phone = s;
		publishId = s1;
	}

	@SuppressWarnings("rawtypes")
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		adapter.owner.dialog = DialogUtils.createConfirmDialog(
				adapter.owner.context, "删除提示", "确定", "取消",
				"     你确定删除本条评论吗", new DeleteDialogCancelListener(
						this), new DeleteCommentClickListener(this,
						comments, position, phone, publishId),
				adapter.owner.screenWidth);
		// Returning false reports the long press as not handled.
		return false;
	}
}
