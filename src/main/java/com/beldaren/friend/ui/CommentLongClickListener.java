/*
 * Opens a confirm dialog when a comment row is long-pressed. It hands the tapped position, the
 * post's publisher phone and the post id to ConfirmCommentDeleteListener, which performs the
 * delete.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

import java.util.List;

final class CommentLongClickListener implements AdapterView.OnItemLongClickListener {

	final FriendCircleAdapter adapter;
	private final List _like;

	@Override
	public boolean onItemLongClick(AdapterView<?> parentView, View view, int position,
			long id) {

		// The dialog is stored in errorDialog so that both the cancel and confirm listeners can
		// dismiss it later.
		adapter.mainUi.errorDialog = DialogUtils.createConfirmDialog(adapter.mainUi.context,
				"删除提示", "确定", "取消", "     你确定删除本条评论吗",
				new CancelCommentDeleteListener(this),
				new ConfirmCommentDeleteListener(this, _like, position, _pub_phone,
						_pub), adapter.mainUi.screenWidth);

		// Returning false leaves the long press unconsumed.
		return false;
	}

	private final String _pub_phone;
	private final String _pub;

	CommentLongClickListener(FriendCircleAdapter adapter, List _like,
			String _pub_phone, String _pub) {
		super();
		this.adapter = adapter;
		this._like = _like;
		this._pub_phone = _pub_phone;
		this._pub = _pub;
	}
}
