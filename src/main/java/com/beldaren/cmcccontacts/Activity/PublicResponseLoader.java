/*
 * Rebuilds the content activity's message list for one account from the local public_self_response
 * table, ordered by timestamp. Each row is turned into SyncRecord objects according to its
 * text_type and client_server_type and appended to activity.messages. Each kind sets accountName
 * and total to fixed values: "3" for server articles, "1" for client and text messages.
 */
package com.beldaren.cmcccontacts.Activity;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.beldaren.cmcccontacts.Bean.DownloadInfo;
import com.beldaren.cmcccontacts.Bean.SyncRecord;
import com.beldaren.cmcccontacts.Tools.MessageParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//通过本地数据库获取公众号对应的消息列表，按时间顺序插入
final class PublicResponseLoader implements Runnable{
	final LCPublicContentActivity activity;

	PublicResponseLoader(LCPublicContentActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public final void run() {
        // Cleared first so that running the loader again does not duplicate earlier messages.
        if (activity.messages != null && activity.messages.size() > 0) activity.messages.clear();

        String[] columns = {"json", "text_type", "client_server_type", "timestamp"};
        // The account id goes into the selection as an escaped SQL string literal.
        String selection = "publicid" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(activity.publicId));
        Cursor cursor = activity.dbHelper.query("public_self_response", columns, selection, "timestamp");
        while (cursor.moveToNext()) {
            String json = cursor.getString(cursor.getColumnIndex("json"));
            String textType = cursor.getString(cursor.getColumnIndex("text_type"));
            String clientServerType = cursor.getString(cursor.getColumnIndex("client_server_type"));
            SyncRecord sync = new SyncRecord();
            DownloadInfo info = new DownloadInfo();
            try {
                // news rows store a JSON object whose datas array holds the articles. Each article
                // becomes its own SyncRecord with total 1, its fields mapped onto the record's
                // setters as they stand, including the childrens array as items.
                if (textType.equals("news")) {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                    if (jsonArray != null) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject firstItem = new JSONObject(jsonArray.getString(j));
                            SyncRecord content = new SyncRecord();
                            content.setChecksum(firstItem.getString("image"));
                            content.setDeviceId(firstItem.getString("title"));
                            content.setVersion(firstItem.getString("url"));
                            content.setAccountName(firstItem.getString("showType"));
                            content.setLastSync(firstItem.getString("createTime"));
                            content.setSyncKey(firstItem.getString("id"));
                            content.setToken(firstItem.getString("brief"));
                            content.setRegion(firstItem.getString("subtitle"));
                            content.setItems(firstItem.getJSONArray("childrens"));
                            content.setTotal(1);
                            activity.messages.add(content);
                        }
                    }
                } else if (textType.equals("1") && clientServerType.equals("server")) {
                    List retList = MessageParser.parseArticles(json);
                    if (retList != null) {
                        sync.setTotal(1);
                        sync.setAccountName("3");
                        sync.setDeviceId((String) retList.get(0));
                        sync.setChecksum((String) retList.get(1));
                        sync.setToken((String) retList.get(2));
                        sync.setVersion((String) retList.get(3));
                        sync.setLastSync(MessageParser.formatTimestamp((String) retList.get(4)));
                        activity.messages.add(sync);
                    }
                } else if (textType.equals("2") && clientServerType.equals("server")) {
                    // Type 2 from the server: entry 2 of parseFirstArticle is a JSON object whose
                    // item array is counted, and with exactly one item the row is handled like
                    // type 1.
                    List retList2 = MessageParser.parseFirstArticle(json);
                    if (retList2 != null) {
                        JSONObject jsonObject = new JSONObject((String) retList2.get(2));
                        JSONArray jsonArray = jsonObject.getJSONArray("item");
                        if (jsonArray.length() == 1) {
                            List retList3 = MessageParser.parseArticles(json);
                            sync.setTotal(1);
                            sync.setAccountName("3");
                            sync.setDeviceId((String) retList3.get(0));
                            sync.setChecksum((String) retList3.get(1));
                            sync.setToken((String) retList3.get(2));
                            sync.setVersion((String) retList3.get(3));
                            sync.setLastSync(MessageParser.formatTimestamp((String) retList3.get(4)));
                            activity.messages.add(sync);
                        } else {
                            // With several items, total is 2; the whole item array is kept, and
                            // entries 0, 1, 4, 5 and 6 of the first-article list are copied
                            // across.
                            sync.setTotal(2);
                            sync.setAccountName("3");
                            sync.setDeviceId((String) retList2.get(0));
                            sync.setLastSync(MessageParser.formatTimestamp((String) retList2.get(1)));
                            sync.setItems(new JSONObject((String) retList2.get(2)).getJSONArray("item"));
                            sync.setChecksum((String) retList2.get(4));
                            sync.setToken((String) retList2.get(5));
                            sync.setVersion((String) retList2.get(6));
                            activity.messages.add(sync);
                        }
                    }
                } else if (clientServerType.equals("client")) {
                    List retList4 = MessageParser.parseAccountMessage(json);
                    if (retList4 != null) {
                        sync.setCursor((String) retList4.get(1));
                        sync.setFlag(Byte.valueOf((byte) 1));
                        sync.setPageSize((int) (activity.recordSeconds));
                        sync.setAccountName("1");
                        sync.setTotal(2);
                        activity.messages.add(sync);
                    }
                } else {
                    List retList5 = MessageParser.parseTextMessage(json);
                    if (retList5 != null) {
                        sync.setTotal(1);
                        sync.setAccountName("1");
                        sync.setToken((String) retList5.get(0));
                        sync.setLastSync(MessageParser.formatTimestamp((String) retList5.get(1)));
                        sync.setDeviceId((String) retList5.get(2));
                        activity.messages.add(sync);
                    }
                }
                // The list handler is signalled after every row: 1 if any messages exist so far, 2
                // otherwise. A table with many rows therefore posts many messages, and a row that
                // throws skips its signal.
                if(activity.messages !=null && activity.messages.size() > 0)
                    activity.listHandler.sendEmptyMessage(1);
                else
                    activity.listHandler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty result posts nothing to the list handler, since signalling happens only inside
        // the loop.
        cursor.close();
    }
}
