/*
 * Confirm button of the unfollow dialog: shows a cancellable loading dialog, starts
 * CancelFollowRequestTask on a new thread, then closes the confirm dialog. The task reports its
 * result through the activity's handler.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class CancelFollowClickListener implements View.OnClickListener{
	final FollowClickListener listener;
	
	CancelFollowClickListener(FollowClickListener listener)
	{
		this.listener = listener;
	}

    @Override
    public final void onClick(View view) {
        listener.activity.progressDialog = DialogUtils.showLoadingDialog(listener.activity, "正在取消");
        listener.activity.progressDialog.setCancelable(true);
        Thread thread = new Thread(new CancelFollowRequestTask(this));
        thread.start();
        listener.activity.dialog.dismiss();
    }
}
