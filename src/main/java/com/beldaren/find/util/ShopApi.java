/*
 * Posts encrypted shop queries to a fixed HTTP endpoint. searchNearbyShops finds shops near a
 * coordinate and answers through NearbyShopCallback to a ResultCallback. getShopDetail fetches one
 * shop and answers a YellowDetaileUI through ShopDetailCallback. Both methods build a JSONObject,
 * encrypt it, escape '+' as %2b, strip spaces and pass the result in the params query value, then
 * return before the reply arrives.
 */
package com.beldaren.find.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.find.ui.YellowDetaileUI;

import org.json.JSONObject;

/** 商家api */
public final class ShopApi {
    /** 查询附近的商家 */
    public static void searchNearbyShops(String page, String areaId, String longitude, String latitude, String keyword, String typeId,
                                         ResultCallback callback) {
        JSONObject json = new JSONObject();
        String params = null;
        try {
            // Coordinates, page and the fixed scope and rows values are all sent as strings, in
            // the same form the caller passes.
            json.put("areaId", areaId);// 行政区域ID
            json.put("longitude", longitude);// 经度
            json.put("latitude", latitude);// 纬度
            json.put("scope", "8000000");// 搜索范围
            json.put("keywords", keyword);// 关键词
            json.put("typeId", typeId);// 类型ID
            json.put("page", page);// 分页查询页数
            json.put("rows", "10");// 每页查询记录数
            // 加密+编码
            params = DesCrypto.encrypt(json.toString()).replaceAll("\\+", "%2b").replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.10:8282/public_mobile_api/app/getMessage.action?params=" + params;
        HttpUtils httpUtils = new HttpUtils();
        // 6000 ms socket and connect timeouts apply, and cache expiry 0 stops an earlier response
        // from being reused.
        httpUtils.configSoTimeout(6000);
        httpUtils.configTimeout(6000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.POST, url, new NearbyShopCallback(callback));
    }

    /** 查询指定ID商户的详细信息 */
    public static void getShopDetail(String id, YellowDetaileUI detailUI) {
        JSONObject json = new JSONObject();
        String params = null;
        try {
            json.put("id", id);
            // 加密+编码
            params = DesCrypto.encrypt(json.toString()).replaceAll("\\+", "%2b").replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.10:8282/public_mobile_api/app/getOneMessage.action?params=" + params;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configSoTimeout(6000);
        httpUtils.configTimeout(6000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        // The UI object receives a ConfigInfo on success or a ValueBean on failure, through its
        // own onResult.
        httpUtils.send(HttpMethod.POST, url, new ShopDetailCallback(detailUI));
    }
}
