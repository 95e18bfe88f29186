/*
 * Cancel handler for the delete-comment dialog; it only dismisses the detail screen's shared
 * dialog.
 */
package com.beldaren.friend.ui;

import android.view.View;

/**
 * 关闭评论对话框
 * 
 */
final class DismissDialogClickListener implements
		android.view.View.OnClickListener {

	final CommentLongClickListener4 owner;

	DismissDialogClickListener(CommentLongClickListener4 p_owner) {
		owner = p_owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.owner.dialog.dismiss();
	}

}
