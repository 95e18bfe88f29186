/*
 * Turns the HTTP outcome of a shop search into one AlternateResultCallback call. Failure gives a
 * ValueBean, after a fixed toast. Success gives the GroupInfo built by ShopJsonParser.parseShops.
 */
package com.beldaren.find.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.find.model.GroupInfo;
import com.beldaren.find.model.ValueBean;

/** 附近商家回调 */
final class AlternateNearbyShopCallback extends RequestCallBack<String> {
    private final AlternateResultCallback callback;

    AlternateNearbyShopCallback(AlternateResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        LCApplication.showToast("\u83b7\u53d6\u9644\u8fd1\u5546\u5bb6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
        ValueBean bean = new ValueBean();
        // The library's failure message becomes the bean's name and a fixed text its value;
        // receivers tell failure from success by the object's type.
        bean.setName(msg);
        bean.setValue("\u670d\u52a1\u5668\u53d1\u751f\u9519\u8bef\uff0c\u6682\u65f6\u65e0\u6cd5\u53d7\u7406");
        callback.onResult(bean);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> info) {
        // The response body is passed still encrypted; parseShops decrypts it.
        GroupInfo groupInfo = ShopJsonParser.parseShops(info.result);
        callback.onResult(groupInfo);
    }
}
