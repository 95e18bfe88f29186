/*
 * Sends POST requests through one shared xUtils HttpUtils and hands each reply to a callback class
 * chosen by the method called. Each callback parses the text and passes the parsed object, or an
 * ErrorInfo, to the caller's ResultListener. The params argument of every request method is used
 * as the request URL. The store created in the constructor is read by the callbacks through this
 * package-private field so they can save raw responses.
 */
package com.beldaren.friend.util;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 朋友圈网络请求
 */
public final class FriendHttpClient {

    /**
     * 上下文
     */
    private Context context;
    /**
     * XUtils网络请求
     */
    private HttpUtils httpUtils;
    /**
     * 本地数据存储服务
     */
    ImageLoader store;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public FriendHttpClient(Context context) {
        this.context = context;
        httpUtils = new HttpUtils();
        // Both the socket read timeout and the connect timeout are 6 * 1000 = 6000 ms.
        httpUtils.configSoTimeout(6 * 1000); //设置超时时间
        httpUtils.configTimeout(6 * 1000); //设置链接超时时间
        httpUtils.configCurrentHttpCacheExpiry(0);
        // Built last, from the same context; the company and friend-list callbacks write to it
        // after a successful parse.
        store = new ImageLoader(this.context);
    }

    /**
     * 请求朋友圈数据列表
     */
    public final void requestFriendList(String params, ResultListener listener) {
        // The callback gets this client so that it can reach store; the listener is called once,
        // with either the parsed result or an ErrorInfo.
        httpUtils.send(HttpRequest.HttpMethod.POST, params,
                new FriendListCallback(this, listener));
    }

    /**
     * 请求朋友圈详情
     */
    public final void requestFriendDetail(String params, ResultListener listener) {
        httpUtils.send(HttpRequest.HttpMethod.POST, params,
                new FriendDetailCallback(this, listener));
    }

    /**
     * 请求朋友圈数据
     */
    public final void requestFriendData(String params, ResultListener listener) {
        httpUtils.send(HttpRequest.HttpMethod.POST, params,
                new FriendDataCallback(this, listener));
    }

    /**
     * 请求机构信息
     */
    public final void requestCompanyInfo(String params, ResultListener listener) {
        httpUtils.send(HttpRequest.HttpMethod.POST, params,
                new CompanyInfoCallback(this, listener));
    }

    /**
     * 携带请求体参数发送请求
     */
    public final void requestWithBodyParams(String params, List data, ResultListener listener) {
        RequestParams requestParams = new RequestParams();
        // Only this request sends a body; the list is added as the body parameters, and the other
        // four requests send the URL alone.
        requestParams.addBodyParameter(data);
        httpUtils.send(HttpRequest.HttpMethod.POST, params, requestParams,
                new ContactDataCallback(this, listener));
    }

}
