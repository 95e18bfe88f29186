/*
 * Cancel button of the delete-post confirmation built by DeleteFriendClickListener. It dismisses
 * the alertDialog stored on the adapter's owner and sends nothing.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    final DeleteFriendClickListener owner;

    CancelDialogListener(DeleteFriendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.owner.alertDialog.dismiss();
    }
}
