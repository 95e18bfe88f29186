/*
 * Fetches news for the activity's public account. It checks whether any news rows are cached
 * locally to pick a start id and posts the encrypted request to findNews.action. It saves the id
 * of each returned item, stores the whole decrypted reply as one cached row and then sends code 3
 * to listHandler. Every exception, including JSON errors, is caught and printed, so a failure
 * shows nothing apart from the no-network toast.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.ContentValues;
import android.database.Cursor;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

final class FetchNewsRunnable
  implements Runnable
{
  final LCPublicContentActivity activity;

  FetchNewsRunnable(LCPublicContentActivity paramLCPublicContentActivity)
  {
    this.activity = paramLCPublicContentActivity;
  }

  public final void run()
  {
    try
    {
      JSONObject localJSONObject1 = new JSONObject();
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "json";
      arrayOfString[1] = "text_type";
      arrayOfString[2] = "client_server_type";
      // Only the row count of this cursor is used, and it decides the start id below.
      Cursor localCursor = this.activity.dbHelper.query("public_self_response", arrayOfString, "publicid=" + this.activity.publicId + " and " + "text_type" + "=" + "'news'", (String[]) null);
      localJSONObject1.put("accountId", this.activity.publicId);
      // With no cached news, fetch from the beginning
      if (localCursor.getCount() == 0)
        localJSONObject1.put("startId", "0");
      else
        localJSONObject1.put("startId", this.activity.lastNewsId);
      // '+' is escaped as %2b because the ciphertext goes into a form body without encoding, where
      // '+' would read as a space; spaces are then dropped.
      String str1 = DesCrypto.encrypt(localJSONObject1.toString()).replaceAll("\\+", "%2b").replaceAll(" ", "");
      if (NetworkUtil.isNetworkAvailable(this.activity.appContext))
      {
        String str2 = DesCrypto.decrypt(ServerApiClient.postPubAccountNew("findNews.action?", "params=" + str1));
        JSONArray localJSONArray = new JSONObject(str2).getJSONArray("datas");
        // Shown messages are cleared only when the server returned at least one item, so an empty
        // reply keeps them.
        if (localJSONArray.length() > 0)
          this.activity.messages.clear();
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject2 = new JSONObject(localJSONArray.getString(i));
          // Each item overwrites the saved lastnewsId, so after the loop it holds the id of the
          // last item in the array.
          LCPublicContentActivity.saveNewsValue(this.activity, "lastnewsId", localJSONObject2.getString("id"));
        }
        // An empty array stores nothing and sends no refresh message.
        if (localJSONArray.length() != 0)
        {
          ContentValues localContentValues = new ContentValues();
          localContentValues.put("json", str2);
          localContentValues.put("client_server_type", "server");
          localContentValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()));
          localContentValues.put("publicid", this.activity.publicId);
          localContentValues.put("text_type", "news");
          this.activity.dbHelper.insert("public_self_response", localContentValues);
          this.activity.listHandler.sendEmptyMessage(3);
        }
      }
      else
      {
        LCApplication.showToast("数据获取失败，请检查网络！");
      }
      localCursor.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
