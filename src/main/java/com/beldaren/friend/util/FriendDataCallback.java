/*
 * Delivers the reply to a friend-circle data request to one ResultListener: an ErrorInfo tagged
 * "DATA" on failure, or the FriendListResult parsed from the response text by parseReplyList on
 * success. Nothing is cached.
 */
package com.beldaren.friend.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.friend.bean.ErrorInfo;
import com.beldaren.friend.bean.FriendListResult;

/**
 * 朋友圈数据回调
 */
final class FriendDataCallback extends RequestCallBack {
    final FriendHttpClient client;

    FriendDataCallback(FriendHttpClient client, ResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onFailure(HttpException httpException, String s) {
        // The HttpException and message are dropped, and the tag is the same "DATA" used by the
        // other data callbacks, so the listener cannot tell which request failed.
        ErrorInfo errorInfo = new ErrorInfo("DATA");
        listener.onResult(errorInfo);
    }

    @Override
    public final void onSuccess(ResponseInfo responseInfo) {
        String result = (String) responseInfo.result;
        FriendListResult friendListResult = FriendJsonParser.parseReplyList(result);
        listener.onResult(friendListResult);
    }

    private final ResultListener listener;
}
