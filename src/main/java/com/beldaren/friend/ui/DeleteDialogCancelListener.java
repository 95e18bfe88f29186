/*
 * Cancel button of the delete dialog: it only dismisses the dialog kept in owner.dialog and leaves
 * the comment list untouched.
 */
package com.beldaren.friend.ui;

import android.view.View;

/**
 * Dialog取消框
 * 
 */
final class DeleteDialogCancelListener implements View.OnClickListener {
	final CommentLongClickListener3 parent;

	DeleteDialogCancelListener(
			CommentLongClickListener3 commentlongclicklistener2) {
		parent = commentlongclicklistener2;
	}

	public final void onClick(View view) {
		parent.adapter.owner.dialog.dismiss();
	}
}
