/*
 * Turns the reply to an organisation-info request into a result for one ResultListener. A failure
 * yields an ErrorInfo tagged "UNIT". A success is parsed into a ListResult, and the raw text is
 * also saved through the client's store under "COMPANY".
 */
package com.beldaren.friend.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.friend.bean.ErrorInfo;
import com.beldaren.friend.bean.ListResult;

/**
 * 机构信息读取
 */
final class CompanyInfoCallback extends RequestCallBack {
    final FriendHttpClient client;

    CompanyInfoCallback(FriendHttpClient client, ResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        ErrorInfo errorInfo = new ErrorInfo("UNIT");
        listener.onResult(errorInfo);
    }

    @Override
    public final void onSuccess(ResponseInfo result) {
        String content = (String) result.result;
        ListResult listResult = FriendJsonParser.parseUnits(content);
        // The unparsed text is saved, and only after parsing has returned; if parsing throws,
        // nothing is saved and the listener is not called.
        client.store.saveString("COMPANY", content);
        listener.onResult(listResult);
    }

    private final ResultListener listener;
}
