/*
 * Applies a successful post deletion. It removes the post at the captured index from the owner's
 * feedItems, hands the list back to the adapter and refreshes it. On failure it shows a
 * network-error toast.
 */
package com.beldaren.friend.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;

final class DeleteFriendCallback extends RequestCallBack {
    final DeleteFriendListener owner;
    private final int position;

    DeleteFriendCallback(DeleteFriendListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        LCApplication.showToast("网络异常");
    }

    @Override
    public final void onSuccess(ResponseInfo info) {
        // The index was captured at click time, so feedItems has to keep its order until the reply
        // arrives.
        owner.owner.owner.owner.feedItems.remove(position);
        owner.owner.owner.owner.adapter
                .setItems(owner.owner.owner.owner.feedItems);
        owner.owner.owner.owner.adapter.notifyDataSetChanged();
    }
}
