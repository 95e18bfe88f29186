/*
 * Confirm button of the unfollow dialog: it shows a loading dialog, starts UnfollowRunnable on a
 * new thread for the row's position and icon view, then closes the confirmation.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class UnfollowConfirmListener implements View.OnClickListener {
    final FollowClickListener listener;
    private final View view;
    private final int position;

    UnfollowConfirmListener(FollowClickListener listener, int pos, View view) {
        this.listener = listener;
        this.position = pos;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        FollowClickListener listener = this.listener;
        listener.adapter.progressDialog = DialogUtils.showLoadingDialog(this.listener.adapter.context, "正在取消");
        // The runnable reports to the adapter's handler, which dismisses the loading dialog and,
        // on success, resets the icon passed here to the plus drawable.
        new Thread(new UnfollowRunnable(this, this.position, this.view)).start();
        // Dismiss the confirmation dialog
        this.listener.adapter.unfollowDialog.dismiss();
    }
}
