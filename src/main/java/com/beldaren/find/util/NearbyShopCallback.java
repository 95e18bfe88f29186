/*
 * Adapts the nearby-shop HTTP response for a ResultCallback. A failure yields a ValueBean after a
 * fixed toast. Success yields the GroupInfo that ShopJsonParser.parseShops builds from the
 * encrypted body.
 */
package com.beldaren.find.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.find.model.GroupInfo;
import com.beldaren.find.model.ValueBean;

/** 附近商家回调 */
final class NearbyShopCallback extends RequestCallBack<String> {
    private final ResultCallback callback;

    NearbyShopCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        LCApplication.showToast("\u83b7\u53d6\u9644\u8fd1\u5546\u5bb6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
        ValueBean bean = new ValueBean();
        // The library's failure message becomes the name, next to a fixed text value, so the
        // receiver checks the object type to detect the error.
        bean.setName(msg);
        bean.setValue("\u670d\u52a1\u5668\u53d1\u751f\u9519\u8bef\uff0c\u6682\u65f6\u65e0\u6cd5\u53d7\u7406");
        callback.onResult(bean);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> info) {
        // parseShops always returns a GroupInfo, so the callback gets one even when the body
        // cannot be decoded.
        GroupInfo groupInfo = ShopJsonParser.parseShops(info.result);
        callback.onResult(groupInfo);
    }
}
