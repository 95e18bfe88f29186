/*
 * Delivers the shop-type response to an AlternateResultCallback. Success yields the raw body
 * String, and failure yields a ValueBean after a fixed toast.
 */
package com.beldaren.find.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.find.model.ValueBean;

/** 商户类别回调 */
final class AlternateShopTypeCallback extends RequestCallBack<String> {
    private final AlternateResultCallback callback;

    AlternateShopTypeCallback(AlternateResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        LCApplication.showToast("\u83b7\u53d6\u5546\u6237\u5206\u7c7b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
        ValueBean bean = new ValueBean();
        // The library message goes into the bean's name, beside a fixed error text in its value.
        bean.setName(msg);
        bean.setValue("\u670d\u52a1\u5668\u53d1\u751f\u9519\u8bef\uff0c\u6682\u65f6\u65e0\u6cd5\u53d7\u7406");
        callback.onResult(bean);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> info) {
        // The body is passed as received, still encrypted, so the receiver has to decode it;
        // ShopJsonParser.parseShopTypes takes such a string.
        callback.onResult(info.result);
    }
}
