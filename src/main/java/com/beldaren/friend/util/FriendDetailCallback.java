/*
 * Delivers the reply to a post-detail request to one ResultListener: an ErrorInfo tagged "DATA" on
 * failure, or the FriendCircleInfo built by parseFriendDetails from the response text on success.
 * Unlike the list callback, the raw detail text is not stored.
 */
package com.beldaren.friend.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.friend.bean.ErrorInfo;
import com.beldaren.friend.bean.FriendCircleInfo;

/**
 * 好友详情回调
 */
final class FriendDetailCallback extends RequestCallBack {
    final FriendHttpClient client;

    FriendDetailCallback(FriendHttpClient client, ResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onFailure(HttpException httpException, String s) {
        ErrorInfo errorInfo = new ErrorInfo("DATA");
        listener.onResult(errorInfo);
    }

    @Override
    public final void onSuccess(ResponseInfo responseInfo) {
        // The response body is cast to String; any other type of result throws ClassCastException
        // here.
        String result = (String) responseInfo.result;
        FriendCircleInfo friendCircleInfo = FriendJsonParser.parseFriendDetails(result);
        listener.onResult(friendCircleInfo);
    }

    private final ResultListener listener;
}
