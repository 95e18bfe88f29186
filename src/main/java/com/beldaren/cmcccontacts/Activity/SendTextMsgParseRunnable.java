/*
 * Sends the activity's messageJson to sendTextMsg.action and turns the reply into a content item.
 * The reply is decrypted, and its data.MsgType chooses how it is parsed into a SyncRecord. The raw
 * decrypted reply is stored as a public_self_response row, and the record is posted to itemHandler
 * under the "item" key. Any exception, such as a reply without data or MsgType, is caught and
 * printed before the insert, so nothing is stored or posted; with no network only a toast is
 * shown.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.SyncRecord;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MessageParser;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SendTextMsgParseRunnable
  implements Runnable
{
  final LCPublicContentActivity activity;

  SendTextMsgParseRunnable(LCPublicContentActivity paramLCPublicContentActivity)
  {
    this.activity = paramLCPublicContentActivity;
  }

  public final void run()
  {
    try
    {
      if (!NetworkUtil.isNetworkAvailable(this.activity.appContext))
      {
        LCApplication.showToast("数据获取失败，请检查网络！");
      }
      else
      {
        // '+' in the ciphertext is escaped as %2b and spaces are removed because it goes into a
        // form body without encoding; the reply is decrypted with the same DesCrypto.
        String str1 = DesCrypto.decrypt(ServerApiClient.postPubAccount("sendTextMsg.action?", "params=" + DesCrypto.encrypt(this.activity.messageJson).replaceAll("\\+", "%2b").replaceAll(" ", "")));
        // data is read as a string and parsed a second time to reach MsgType.
        String str2 = new JSONObject(str1).getString("data");
        String str3 = new JSONObject(str2).getString("MsgType");
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("json", str1);
        localContentValues.put("client_server_type", "server");
        localContentValues.put("publicid", this.activity.publicId);
        localContentValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()));
        // The record is posted even when parsing returned null, in which case it carries only
        // default fields.
        SyncRecord localSyncRecord = new SyncRecord();
        // text_type is "1" for image, "2" for news and "0" for any other MsgType.
        if (str3.equals("image"))
        {
          localContentValues.put("text_type", "1");
          List localList2 = MessageParser.parseArticles(str1);
          if (localList2 != null)
          {
            // Image replies and single-article news both fill the record from parseArticles
            // indexes 0 to 4: deviceId, checksum, token, version, then the formatted lastSync.
            localSyncRecord.setTotal(1);
            localSyncRecord.setAccountName("3");
            localSyncRecord.setDeviceId((String)localList2.get(0));
            localSyncRecord.setChecksum((String)localList2.get(1));
            localSyncRecord.setToken((String)localList2.get(2));
            localSyncRecord.setVersion((String)localList2.get(3));
            localSyncRecord.setLastSync(MessageParser.formatTimestamp((String)localList2.get(4)));
          }
        }
        else if (str3.equals("news"))
        {
          localContentValues.put("text_type", "2");
          List localList1 = MessageParser.parseFirstArticle(str1);
          if (localList1 != null)
          {
            // Index 2 of parseFirstArticle's list is a JSON string holding an item array. Exactly
            // one item takes the single-article path; any other count takes the multi-article
            // path.
            if (new JSONObject((String)localList1.get(2)).getJSONArray("item").length() == 1)
            {
              List localList3 = MessageParser.parseArticles(str1);
              localSyncRecord.setTotal(1);
              localSyncRecord.setAccountName("3");
              localSyncRecord.setDeviceId((String)localList3.get(0));
              localSyncRecord.setChecksum((String)localList3.get(1));
              localSyncRecord.setToken((String)localList3.get(2));
              localSyncRecord.setVersion((String)localList3.get(3));
              localSyncRecord.setLastSync(MessageParser.formatTimestamp((String)localList3.get(4)));
            }
            else
            {
              // Total 2 with account name "3" is the multi-article record. Its image, link and
              // title come from the first item of the array, not from the parsed list.
              localSyncRecord.setTotal(2);
              localSyncRecord.setAccountName("3");
              String str4 = "list = " + localList1.size();
              String str5 = "list.get(0) = " + (String)localList1.get(0);
              String str6 = "list.get(1) = " + (String)localList1.get(1);
              String str7 = "list.get(2) = " + (String)localList1.get(2);
              String str8 = "list.get(3) = " + (String)localList1.get(3);
              JSONArray localJSONArray = new JSONObject((String)localList1.get(2)).getJSONArray("item");
              String str9 = "jsonArray.getString(1) = " + localJSONArray.getString(0);
              // An empty item array makes getString(0) throw, so the run ends in the catch without
              // inserting or posting.
              JSONObject localJSONObject = new JSONObject(localJSONArray.getString(0));
              String str10 = "s = " + localJSONObject.get("PicUrl").toString();
              if (localJSONArray.length() > 0)
              {
                localSyncRecord.setChecksum(localJSONObject.get("PicUrl").toString());
                localSyncRecord.setVersion(localJSONObject.get("Url").toString());
              }
              // Title, PicUrl and Url must all be present on the first item, or a JSONException
              // ends the run.
              localSyncRecord.setDeviceId(localJSONObject.get("Title").toString());
              localSyncRecord.setLastSync(MessageParser.formatTimestamp((String)localList1.get(1)));
              localSyncRecord.setItems(new JSONObject((String)localList1.get(2)).getJSONArray("item"));
            }
          }
        }
        else
        {
          localContentValues.put("text_type", "0");
          List localList4 = MessageParser.parseTextMessage(str1);
          if (localList4 != null)
          {
            localSyncRecord.setTotal(1);
            localSyncRecord.setAccountName("1");
            localSyncRecord.setToken((String)localList4.get(0));
            localSyncRecord.setLastSync(MessageParser.formatTimestamp((String)localList4.get(1)));
            localSyncRecord.setDeviceId((String)localList4.get(2));
          }
        }
        // The row is inserted before the record is posted, so the cached reply exists by the time
        // the handler adds the item.
        this.activity.dbHelper.insert("public_self_response", localContentValues);
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("item", localSyncRecord);
        // Only the data bundle is set and what stays 0; the receiver reads just the "item" entry.
        Message localMessage = new Message();
        localMessage.setData(localBundle);
        this.activity.itemHandler.sendMessage(localMessage);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
