/*
 * Handles the reply to a comment-deletion request. A success updates the detail list through the
 * owner chain; a failure only shows a toast and leaves the list untouched.
 */
package com.beldaren.friend.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;

import java.util.List;

/**
 * On success, removes the deleted comment from the post's detail list and redraws it.
 */
final class DeleteCommentRequestCallback extends RequestCallBack {
    final DeleteCommentClickListener2 owner;
    private final List items;
    /**
     * Index into items, fixed at creation; if items changes before the response arrives, a
     * different entry is removed.
     */
    private final int position;

    DeleteCommentRequestCallback(DeleteCommentClickListener2 owner, List items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onFailure(HttpException e, String s) {
        LCApplication.showToast("\u7F51\u7EDC\u5F02\u5E38");
    }

    @Override
    public final void onSuccess(ResponseInfo responseinfo)
    {
        // An int argument selects List.remove(int), so this removes by index. The adapter redraws
        // only after notifyDataSetChanged.
        items.remove(position);
        owner.owner.owner.owner.detailAdapterRef.notifyDataSetChanged();
    }
}
