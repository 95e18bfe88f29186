/*
 * Builds the followed-account list of LCPublicUI and hands it to showPages. Message 1 reads every
 * PublicInfo row from the local database. Message 3 parses a server reply whose datas array lists
 * accounts. Message 2 just shows the current items again. Each account becomes a HashMap with the
 * keys name, icon, id, state, isNewsMessage and lastNewsId, appended to ui.items, which the other
 * handlers then read by position.
 */
package com.beldaren.cmcccontacts.Activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

//公众号信息处理回调消息
final class PublicListHandler2 extends Handler{
	final LCPublicUI ui;

    PublicListHandler2(LCPublicUI ui) {
        this.ui = ui;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Database columns map to list keys under other names: title becomes name, ico
                // becomes icon, id_string becomes id and status becomes state.
                String[] columns = {"title", "ico", "createdate", "status", "id_string", "lastNewsId", "isNewMessage"};
                Cursor cursor = ui.database.query("PublicInfo", columns, null, (String[]) null);
                while (cursor.moveToNext()) {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String ico = cursor.getString(cursor.getColumnIndex("ico"));
                    String id = cursor.getString(cursor.getColumnIndex("id_string"));
                    String status = cursor.getString(cursor.getColumnIndex("status"));
                    String isMessage = cursor.getString(cursor.getColumnIndex("isNewMessage"));
                    String lastNewsId = cursor.getString(cursor.getColumnIndex("lastNewsId"));
                    HashMap map = new HashMap();
                    map.put("name", title);
                    map.put("icon", ico);
                    map.put("id", id);
                    map.put("state", status);
                    map.put("isNewsMessage", isMessage);
                    // A missing lastNewsId is stored as "0"; otherwise a news check is started,
                    // once for each such row rather than once per message.
                    if (lastNewsId == null) {
                        map.put("lastNewsId", "0");
                    } else {
                        String newId = lastNewsId;
                        map.put("lastNewsId", newId);
                        LCPublicUI.startNewsCheck(ui);
                    }
                    // Rows are appended rather than replacing earlier entries, so ui.items keeps
                    // whatever it held before this message.
                    ui.items.add(map);
                }
                cursor.close();
                String rep = "sourceData = " + ui.items.size();
                LCPublicUI.showPages(ui, ui.items);
                break;
            }
            case 2: {
                // Only shows the items already held again, with no new reads.
                String rep2 = "sourceData = " + ui.items.size();
                LCPublicUI.showPages(ui, ui.items);
                break;
            }
            case 3:
                try {
                    String message = (String) msg.obj;
                    JSONObject messageObject = new JSONObject(message);
                    String code = messageObject.getString("code");
                    String datas = messageObject.getString("datas");
                    JSONArray dataArray = new JSONArray(datas);
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObject = dataArray.getJSONObject(i);
                        String name = dataObject.getString("name");
                        String icon = dataObject.getString("icon");
                        String id = dataObject.getString("id");
                        String state = dataObject.getString("state");
                        String lastNewsId = dataObject.getString("lastNewsId");
                        HashMap map = new HashMap();
                        map.put("name", name);
                        map.put("icon", icon);
                        map.put("id", id);
                        map.put("state", state);
                        // Server entries start with isNewsMessage "false";
                        // PublicSubscriptionHandler later overwrites it from the hasNew flags.
                        map.put("isNewsMessage", "false");
                        if (lastNewsId == null) {
                            map.put("lastNewsId", "0");
                        } else {
                            map.put("lastNewsId", lastNewsId);
                            LCPublicUI.startNewsCheck(ui);
                        }
                        ui.items.add(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LCPublicUI.showPages(ui, ui.items);
                break;
            default:
                break;
        }
    }
}
