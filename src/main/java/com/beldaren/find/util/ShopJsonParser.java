/*
 * Decrypts server responses with DesCrypto and maps their JSON fields onto app model objects.
 * There are three parsers: a shop list into GroupInfo with HallInfo items, shop types into
 * AreaListBean with TypeInfo items, and one shop into ConfigInfo. Each catches every exception and
 * still returns a non-null object. That object may be partly filled, since fields set before the
 * failure are kept.
 */
package com.beldaren.find.util;

import android.text.TextUtils;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.find.model.AreaListBean;
import com.beldaren.find.model.ConfigInfo;
import com.beldaren.find.model.GroupInfo;
import com.beldaren.find.model.HallInfo;
import com.beldaren.find.model.TypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/** 商家信息json解析器 */
public final class ShopJsonParser {
    /** 解析商家信息 */
    public static GroupInfo parseShops(String json) {
        GroupInfo groupInfo = new GroupInfo();
        List infos = new ArrayList();
        try {
            // The raw, still encrypted response is stored as the group's name before decryption,
            // so it is kept even if later steps fail.
            groupInfo.setName(json);
            json = DesCrypto.decrypt(json);
            if (!TextUtils.isEmpty(json)) {
                JSONObject response = new JSONObject(json);
                String code = response.getString("code");
                // Shops are read only when the decrypted code equals "0", ignoring case; any other
                // code gives an empty item list.
                if (code.equalsIgnoreCase("0")) {
                    // A missing data array makes array.length() throw, which ends the loop but
                    // keeps the items added so far.
                    JSONArray array = response.optJSONArray("data");
                    HallInfo info;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = (JSONObject) array.get(i);
                        info = new HallInfo(Objects.requireNonNull(groupInfo));
                        // optString gives "" for an absent key. The JSON keys are mapped as
                        // written: address to id, distance to name, icon to address, id to phone,
                        // keywords to fax, name to email, latitude to website, longitude to
                        // remark.
                        info.setId(item.optString("address"));
                        info.setName(item.optString("distance"));
                        info.setAddress(item.optString("icon"));
                        info.setPhone(item.optString("id"));
                        info.setFax(item.optString("keywords"));
                        info.setEmail(item.optString("name"));
                        info.setWebsite(item.optString("latitude"));
                        info.setRemark(item.optString("longitude"));
                        infos.add(info);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is attached after the try block, so even a failed parse returns a GroupInfo
        // with a non-null (possibly empty) list.
        groupInfo.setItems(infos);
        return groupInfo;
    }

    /** 解析商家类别信息 */
    public static AreaListBean parseShopTypes(String json) {
        AreaListBean listBean = new AreaListBean();
        List infos = new ArrayList();
        try {
            json = DesCrypto.decrypt(json);
            JSONObject response = new JSONObject(json);
            String code = response.optString("code");
            String msg = response.optString("message");
            JSONArray array = response.optJSONArray("data");
            // The response code goes into the bean's name and the message into its code; neither
            // is checked before the types are read.
            listBean.setName(code);
            listBean.setCode(msg);
            TypeInfo info;
            for (int i = 0; i < array.length(); i++) {
                info = new TypeInfo();
                JSONObject item = (JSONObject) array.get(i);
                // Each type's id and name keep their keys, and path is stored in the address
                // field.
                info.setId(item.optString("id"));
                info.setName(item.optString("name"));
                info.setAddress(item.optString("path"));
                infos.add(info);
            }
            // Items are set only if every element parses. One non-object element or a missing data
            // array leaves the list unset.
            listBean.setItems(infos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listBean;
    }

    /** 解析商家详细信息 */
    public static ConfigInfo parseShopDetail(String json) {
        ConfigInfo info = new ConfigInfo();
        try {
            json = DesCrypto.decrypt(json);
            JSONObject response = new JSONObject(json);
            // optString returns data as text whether the server sends an object or a JSON string,
            // and it is parsed again here. A missing data field gives "", which makes the
            // JSONObject constructor throw.
            String data = response.optString("data");
            JSONObject item = new JSONObject(data);
            // The keys are mapped as written: address, icon, id, latitude, longitude, name, phone,
            // recommend, type and openTime fill id, name, address, phone, fax, email, website,
            // remark, type and region.
            info.setId(item.optString("address"));
            info.setName(item.optString("icon"));
            info.setAddress(item.optString("id"));
            info.setPhone(item.optString("latitude"));
            info.setFax(item.optString("longitude"));
            info.setEmail(item.optString("name"));
            info.setWebsite(item.optString("phone"));
            info.setRemark(item.optString("recommend"));
            info.setType(item.optString("type"));
            info.setRegion(item.optString("openTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the ConfigInfo is returned with whatever fields were set before it.
        return info;
    }
}
