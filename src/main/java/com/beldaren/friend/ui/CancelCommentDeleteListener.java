/*
 * Dismisses the comment-delete confirmation dialog, which is kept in the shared errorDialog field,
 * when its cancel button is tapped.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class CancelCommentDeleteListener implements View.OnClickListener {

	CancelCommentDeleteListener(CommentLongClickListener listener) {
		this.parent = listener;
	}

	@Override
	public final void onClick(View v) {
		parent.adapter.mainUi.errorDialog.dismiss();
	}

	final CommentLongClickListener parent;
}
