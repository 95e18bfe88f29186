/*
 * Sends the activity's messageJson to sendTextMsg.action and turns the decrypted reply into a
 * SyncRecord chosen by data.MsgType. It stores the raw reply as a public_self_response row and
 * then posts the record to itemHandler under "item". With no network only a toast is shown. Any
 * parse or key error is caught and printed before the insert, so nothing is stored or posted.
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

import org.json.JSONObject;

final class SendTextMsgResponseRunnable
  implements Runnable
{
  final LCPublicContentActivity activity;

  SendTextMsgResponseRunnable(LCPublicContentActivity paramLCPublicContentActivity)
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
        // '+' in the ciphertext is escaped as %2b and spaces are removed, because the value goes
        // unencoded into a form body where '+' would read as a space.
        String str1 = DesCrypto.decrypt(ServerApiClient.postPubAccount("sendTextMsg.action?", "params=" + DesCrypto.encrypt(this.activity.messageJson).replaceAll("\\+", "%2b").replaceAll(" ", "")));
        String str2 = new JSONObject(str1).getString("data");
        // data is read as a string and parsed again to reach MsgType.
        String str3 = new JSONObject(str2).getString("MsgType");
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("json", str1);
        localContentValues.put("client_server_type", "server");
        localContentValues.put("publicid", this.activity.publicId);
        localContentValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()));
        // The record is posted even if parsing returned null, in which case it carries only
        // default fields.
        SyncRecord localSyncRecord = new SyncRecord();
        // text_type is "1" for image, "2" for news and "0" for every other MsgType.
        if (str3.equals("image"))
        {
          localContentValues.put("text_type", "1");
          List localList3 = MessageParser.parseArticles(str1);
          if (localList3 != null)
          {
            localSyncRecord.setTotal(1);
            localSyncRecord.setAccountName("3");
            localSyncRecord.setDeviceId((String)localList3.get(0));
            localSyncRecord.setChecksum((String)localList3.get(1));
            localSyncRecord.setToken((String)localList3.get(2));
            localSyncRecord.setVersion((String)localList3.get(3));
            localSyncRecord.setLastSync(MessageParser.formatTimestamp((String)localList3.get(4)));
          }
        }
        else if (str3.equals("news"))
        {
          localContentValues.put("text_type", "2");
          List localList2 = MessageParser.parseFirstArticle(str1);
          if (localList2 != null)
          {
            // Index 2 of parseFirstArticle's list is a JSON string with an item array. Exactly one
            // item falls back to parseArticles; any other count builds a multi-article record.
            if (new JSONObject((String)localList2.get(2)).getJSONArray("item").length() == 1)
            {
              List localList4 = MessageParser.parseArticles(str1);
              localSyncRecord.setTotal(1);
              localSyncRecord.setAccountName("3");
              localSyncRecord.setDeviceId((String)localList4.get(0));
              localSyncRecord.setChecksum((String)localList4.get(1));
              localSyncRecord.setToken((String)localList4.get(2));
              localSyncRecord.setVersion((String)localList4.get(3));
              localSyncRecord.setLastSync(MessageParser.formatTimestamp((String)localList4.get(4)));
            }
            else
            {
              // This branch reads parseFirstArticle indexes 0, 1, 2, 4, 5 and 6, so the list must
              // have at least seven entries or IndexOutOfBoundsException ends the run before the
              // insert.
              localSyncRecord.setTotal(2);
              localSyncRecord.setAccountName("3");
              localSyncRecord.setDeviceId((String)localList2.get(0));
              localSyncRecord.setLastSync(MessageParser.formatTimestamp((String)localList2.get(1)));
              localSyncRecord.setItems(new JSONObject((String)localList2.get(2)).getJSONArray("item"));
              localSyncRecord.setChecksum((String)localList2.get(4));
              localSyncRecord.setToken((String)localList2.get(5));
              localSyncRecord.setVersion((String)localList2.get(6));
            }
          }
        }
        else
        {
          localContentValues.put("text_type", "0");
          List localList1 = MessageParser.parseTextMessage(str1);
          if (localList1 != null)
          {
            localSyncRecord.setTotal(1);
            localSyncRecord.setAccountName("1");
            localSyncRecord.setToken((String)localList1.get(0));
            localSyncRecord.setLastSync(MessageParser.formatTimestamp((String)localList1.get(1)));
            localSyncRecord.setDeviceId((String)localList1.get(2));
          }
        }
        // Inserting before posting means the cached row already exists when the handler adds the
        // item.
        this.activity.dbHelper.insert("public_self_response", localContentValues);
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("item", localSyncRecord);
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
