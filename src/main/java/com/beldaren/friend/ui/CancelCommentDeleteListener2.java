/*
 * Cancel button of the delete-comment confirmation. It only dismisses the confirmDialog that
 * CommentLongClickListener2 stored on its adapter's owner.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class CancelCommentDeleteListener2 implements View.OnClickListener {
    final CommentLongClickListener2 owner;

    CancelCommentDeleteListener2(CommentLongClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.owner.confirmDialog.dismiss();
    }
}
