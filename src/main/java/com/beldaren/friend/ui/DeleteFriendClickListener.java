/*
 * Delete button on a post. It builds a confirmation dialog whose cancel button only closes it and
 * whose confirm button sends the deletion for this post's publishId and list index.
 */
package com.beldaren.friend.ui;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class DeleteFriendClickListener implements View.OnClickListener {
    final FriendPersonAdapter owner;
    private final int position;
    private final String publishId;

    DeleteFriendClickListener(FriendPersonAdapter owner, String publishId,
                              int position) {
        this.owner = owner;
        this.publishId = publishId;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Stored as alertDialog on the adapter's owner, where both button listeners find it to
        // dismiss it.
        owner.owner.alertDialog = DialogUtils
                .createConfirmDialog(owner.owner.context, "删除提示", "确定",
                        "取消", "     你确定删除本条说说吗", new CancelDialogListener(
                        this), new DeleteFriendListener(this,
                        publishId, position),
                        owner.owner.screenWidth);
    }
}
