/*
 * Passes the reply to a request that carried body parameters to one ResultListener. A failure
 * gives an ErrorInfo tagged "DATA"; a success gives the ApiResponse that
 * FriendJsonParser.parseCategory builds from the response text. Unlike the company and friend-list
 * callbacks, nothing is stored.
 */
package com.beldaren.friend.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.friend.bean.ApiResponse;
import com.beldaren.friend.bean.ErrorInfo;

/**
 * 带请求体参数请求的回调
 */
final class ContactDataCallback extends RequestCallBack {
    final FriendHttpClient client;

    ContactDataCallback(FriendHttpClient client, ResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onFailure(HttpException
                                        httpexception, String s) {
        ErrorInfo errorInfo = new ErrorInfo("DATA");
        listener.onResult(errorInfo);
    }

    @Override
    public final void onSuccess(ResponseInfo result) {
        // The cast requires the response body to arrive as a String, otherwise a
        // ClassCastException is thrown.
        String content = (String) result.result;
        ApiResponse apiResponse = FriendJsonParser.
                parseCategory(content);
        listener.onResult(apiResponse);
    }

    private final ResultListener listener;
}
