/*
 * Click handler for the status icon of one PublicAccountListAdapter row, bound to that row's
 * position. It branches on the item's address field: "0" shows a loading dialog and starts
 * CancelRequestTask on a new thread, "1" builds an unfollow confirmation, and any other value does
 * nothing.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class FollowToggleListener implements View.OnClickListener {
    final PublicAccountListAdapter adapter;
    private final int position;

    FollowToggleListener(PublicAccountListAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        // If not yet subscribed (getAddress() is "0"), execute the follow operation
        if (((ContactDetail) this.adapter.items.get(this.position)).getAddress().equals("0")) {
            this.adapter.progressDialog = DialogUtils.showLoadingDialog(this.adapter.context, "正在操作");
            // The request runs off the UI thread; the loading dialog stored in progressDialog is
            // closed by FollowResultHandler once a message reaches the adapter's handler.
            new Thread(new CancelRequestTask(this, this.position)).start();
        }
        // Otherwise, if already subscribed (getAddress() is "1"), show the unsubscribe confirmation dialog
        else if (((ContactDetail) this.adapter.items.get(this.position)).getAddress().equals("1")) {
            // The dialog is kept on the adapter so the listeners it is given can reach it; mode is
            // passed through as the last argument.
            this.adapter.unfollowDialog = DialogUtils.createConfirmDialog(this.adapter.context,
                    "提示",
                    "取消",
                    "确定",
                    "确定取消关注" + ((ContactDetail) this.adapter.items.get(this.position)).getPhone() + "吗？",
                    new CancelClickListener(this, this.position),
                    new DismissClickListener3(this),
                    this.adapter.mode);
        }
    }
}
