/*
 * Delivers a shop-detail response to an AlternateResultCallback. It passes a ConfigInfo parsed by
 * ShopJsonParser.parseShopDetail on success, or a ValueBean after a fixed toast on failure.
 */
package com.beldaren.find.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.find.model.ConfigInfo;
import com.beldaren.find.model.ValueBean;

/** 商家详细信息回调 */
final class AlternateShopDetailCallback extends RequestCallBack<String> {
    private final AlternateResultCallback callback;

    AlternateShopDetailCallback(AlternateResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        LCApplication.showToast("\u83b7\u53d6\u5546\u5bb6\u8be6\u7ec6\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
        ValueBean info = new ValueBean();
        // The failure bean holds the library message as its name and a fixed text as its value.
        info.setName(msg);
        info.setValue("\u670d\u52a1\u5668\u53d1\u751f\u9519\u8bef\uff0c\u6682\u65f6\u65e0\u6cd5\u53d7\u7406");
        callback.onResult(info);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> info) {
        // parseShopDetail never returns null, so the callback gets a ConfigInfo even when
        // decryption or parsing fails.
        ConfigInfo configInfo = ShopJsonParser.parseShopDetail(info.result);
        callback.onResult(configInfo);
    }
}
