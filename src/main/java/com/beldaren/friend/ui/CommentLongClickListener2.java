/*
 * Opens a delete confirmation when a comment is long-pressed. The dialog's cancel button is wired
 * to CancelCommentDeleteListener2, and its confirm button to DeleteCommentListener with the
 * pressed comment's index, the publisher phone and the post's publishId.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.friend.bean.FriendInfo;

import java.util.List;

final class CommentLongClickListener2 implements
        AdapterView.OnItemLongClickListener {
    final FriendPersonAdapter owner;
    private final List<FriendInfo> comments;
    private final String publisherPhone;
    private final String publishId;

    CommentLongClickListener2(FriendPersonAdapter owner,
                              List<FriendInfo> comments, String publisherPhone, String publishId) {
        this.owner = owner;
        this.comments = comments;
        this.publisherPhone = publisherPhone;
        this.publishId = publishId;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> gridView, View listLayout,
                                   int position, long id) {
        // The dialog is stored on the adapter's owner because both button listeners reach it
        // through this object to dismiss it.
        owner.owner.confirmDialog = DialogUtils
                .createConfirmDialog(owner.owner.context, "删除提示", "确定",
                        "取消", "     你确定删除本条评论吗",
                        new CancelCommentDeleteListener2(this),
                        new DeleteCommentListener(this, comments,
                                position, publisherPhone, publishId),
                        owner.owner.screenWidth);
        // Returns false, so the long press is reported as not consumed.
        return false;
    }
}
