/*
 * Delivers the reply to a friend-list request to one ResultListener: an ErrorInfo tagged "DATA" on
 * failure, or the FriendCircleInfo parsed by parseFriendList on success. On success the raw
 * response text is also saved through the client's store.
 */
package com.beldaren.friend.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.friend.bean.ErrorInfo;
import com.beldaren.friend.bean.FriendCircleInfo;

/**
 * 好友列表回调
 */
final class FriendListCallback extends RequestCallBack {
    final FriendHttpClient client;

    FriendListCallback(FriendHttpClient client, ResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onFailure(HttpException httpException, String s) {
        ErrorInfo info = new ErrorInfo("DATA");
        listener.onResult(info);
    }

    @Override
    public final void onSuccess(ResponseInfo responseInfo) {
        String result = (String) responseInfo.result;
        FriendCircleInfo friendInfos = FriendJsonParser.parseFriendList(result);
        // Saves the unparsed text under "friendListData", and only after parsing has returned
        // without throwing.
        client.store.saveString("friendListData", result);
        listener.onResult(friendInfos);
    }

    private final ResultListener listener;
}
