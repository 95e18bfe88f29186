/*
 * Shows a confirm dialog when a post's delete button is tapped. The dialog is stored in
 * loadingDialog so CancelPostDeleteListener can close it, and the post id and feed index go to
 * FriendDeleteClickListener for the actual delete.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class DeletePostClickListener implements View.OnClickListener {

	final FriendCircleAdapter adapter;
	private final String _pub;

	DeletePostClickListener(FriendCircleAdapter adapter, String _pub, int position) {
		super();
		this.adapter = adapter;
		this._pub = _pub;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.mainUi.loadingDialog = DialogUtils.createConfirmDialog(adapter.mainUi.context,
				"删除提示", "确定", "取消", "     你确定删除本条说说吗",
				new CancelPostDeleteListener(this), new FriendDeleteClickListener(this, this._pub, position),
				adapter.mainUi.screenWidth);
	}

	private final int position;
}
