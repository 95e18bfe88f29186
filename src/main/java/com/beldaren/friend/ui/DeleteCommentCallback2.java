/*
 * Handles the server reply to a comment deletion. On success it removes the comment from the
 * shared list and refreshes the owner's adapter; on failure it shows a network-error toast and
 * leaves the list unchanged.
 */
package com.beldaren.friend.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.bean.FriendInfo;

import java.util.List;

final class DeleteCommentCallback2 extends RequestCallBack {
    final DeleteCommentListener owner;
    private final List<FriendInfo> comments;
    private final int position;

    DeleteCommentCallback2(DeleteCommentListener owner,
                           List<FriendInfo> comments, int position) {
        this.owner = owner;
        this.comments = comments;
        this.position = position;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        LCApplication.showToast("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo info) {
        // Removes by the index captured when the dialog opened, so the list has to keep its order
        // while the request is in flight.
        comments.remove(position);
        owner.owner.owner.owner.adapter
                .notifyDataSetChanged();
    }
}
