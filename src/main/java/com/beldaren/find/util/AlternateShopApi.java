/*
 * Sends three kinds of shop query to a fixed HTTP endpoint: search, single-shop detail and the
 * type list. Each method puts its arguments into a JSONObject, encrypts and escapes it into a
 * params query value, then posts the request with xUtils HttpUtils. A package callback class
 * handles the response and finally calls the caller's AlternateResultCallback. The methods return
 * at once, and results arrive later.
 */
package com.beldaren.find.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.Tools.DesCrypto;

import org.json.JSONObject;

/** 商家查询api */
public final class AlternateShopApi {
    /** 查询商家 */
    public static void searchShops(String page, String areaId, String keyword, String typeId, AlternateResultCallback callback) {
        // All values, including page and the fixed rows, are sent as strings. The JSON text is
        // encrypted with DesCrypto, and each '+' becomes %2b so the query-string decoding keeps it
        // as a plus instead of a space. Spaces are then stripped.
        JSONObject json = new JSONObject();
        String params = null;
        try {
            json.put("areaId", areaId);// 行政区域ID
            json.put("keywords", keyword);// 搜索关键词
            json.put("typeId", typeId);// 搜索类型
            json.put("page", page);// 分页查询页数
            json.put("rows", "10");// 每页查询记录数
            // 加密+编码
            params = DesCrypto.encrypt(json.toString()).replaceAll("\\+", "%2b").replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The escaped ciphertext travels in the URL's params parameter even though the method is
        // POST.
        String url = "http://www.directory.example:44856/public_api/app/getMessage.action?params=" + params;
        HttpUtils httpUtils = new HttpUtils();
        // Socket and connect timeouts are both 6000 ms. Cache expiry 0 stops a cached response
        // from being reused for a repeated URL.
        httpUtils.configSoTimeout(6000);
        httpUtils.configTimeout(6000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        // AlternateNearbyShopCallback parses the reply into a GroupInfo before calling back.
        httpUtils.send(HttpMethod.POST, url, new AlternateNearbyShopCallback(callback));
    }

    /** 查询指定ID商户的详细信息 */
    public static void getShopDetail(String id, AlternateResultCallback callback) {
        JSONObject json = new JSONObject();
        String params = null;
        try {
            // The only field is the shop id, encoded the same way as in searchShops.
            json.put("id", id);// 商家ID
            // 加密+编码
            params = DesCrypto.encrypt(json.toString()).replaceAll("\\+", "%2b").replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://www.directory.example:44856/public_api/app/getOneMessage.action?params=" + params;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configSoTimeout(6000);
        httpUtils.configTimeout(6000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        // The detail reply reaches the caller as a ConfigInfo from parseShopDetail.
        httpUtils.send(HttpMethod.POST, url, new AlternateShopDetailCallback(callback));
    }

    /** 查询商户类别 */
    public static void getShopTypes(String timestamp, AlternateResultCallback callback) {
        JSONObject json = new JSONObject();
        String params = null;
        try {
            // The caller's timestamp is sent unchanged as the only field.
            json.put("timestamp", timestamp);
            // 加密+编码
            params = DesCrypto.encrypt(json.toString()).replaceAll("\\+", "%2b").replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://www.directory.example:44856/public_api/app/getType.action?params=" + params;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configSoTimeout(6000);
        httpUtils.configTimeout(6000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        // AlternateShopTypeCallback passes the raw response string to the callback without parsing
        // it.
        httpUtils.send(HttpMethod.POST, url, new AlternateShopTypeCallback(callback));
    }
}
