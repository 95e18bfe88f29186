/*
 * Applies the server's new-message flags to the account grid of LCPublicUI. The reply's hasNewList
 * is walked in order, and entry i is paired with ui.items at index i, so the two lists must be in
 * the same order. For each pair, a fresh map keeps the stored name, icon, state and lastNewsId,
 * takes id and isNewsMessage from the reply, and replaces grid cell i.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class PublicSubscriptionHandler extends Handler{
	final LCPublicUI ui;

    PublicSubscriptionHandler(LCPublicUI ui) {
        this.ui = ui;
    }

    //公众号新消息状态回调处理
    @Override
    public final void handleMessage(Message msg) {
        String message = (String) msg.obj;
        try {
            JSONObject jsonObject = new JSONObject(message);
            String code = jsonObject.getString("code");
            String response = jsonObject.getString("message");
            JSONArray jsonArray = jsonObject.getJSONArray("hasNewList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject newObject = new JSONObject(jsonArray.getString(i));
                String hasNew = newObject.getString("hasNew");
                String accountId = newObject.getString("accountId");
                HashMap map = new HashMap();
                // If hasNewList is longer than ui.items, the get at index i throws and the catch
                // ends the loop; cells already replaced stay updated.
                String name = ((HashMap) ui.items.get(i)).get("name").toString();
                String icon = ((HashMap) ui.items.get(i)).get("icon").toString();
                String status = ((HashMap) ui.items.get(i)).get("state").toString();
                String lastNewsId = ((HashMap) ui.items.get(i)).get("lastNewsId").toString();
                map.put("name", name);
                map.put("icon", icon);
                map.put("id", accountId);
                map.put("state", status);
                map.put("isNewsMessage", hasNew);
                if (lastNewsId == null) {
                    map.put("lastNewsId", "0");
                } else {
                    map.put("lastNewsId", lastNewsId);
                }
                ui.gridAdapter.replaceItem(map, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.handleMessage(msg);
    }
}
