/*
 * Refreshes the local PublicInfo table with the accounts the user follows. It counts the cached
 * rows, then posts an encrypted findConcerned.action request for page 1 with up to 10000 rows.
 * When the decrypted reply's "code" is "0", each entry of "datas" becomes a row, the table
 * contents are replaced, and offlineHandler gets what 1 carrying the decrypted reply. Any other
 * code sends what 2, and an exception is printed and sends nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Message;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

final class PublicInfoSyncTask implements Runnable
{
  final LCPublicUI publicUi;

  PublicInfoSyncTask(LCPublicUI paramLCPublicUI)
  {
    this.publicUi = paramLCPublicUI;
  }

  public final void run()
  {
    try
    {
      String[] arrayOfString = { "title", "ico", "createdate", "status", "id_string", "lastNewsId", "isNewMessage" };
      Cursor localCursor = this.publicUi.database.query("PublicInfo", arrayOfString, null, (String[]) null);
      new StringBuilder(String.valueOf(localCursor.getCount())).append("2222222").toString();
      // Only the count is used; it decides whether the delete below is needed.
      int i = localCursor.getCount();
      // Rows are deleted only after every row of a successful reply has been read.
      localCursor.close();
      String str1 = Settings.getSetting("UserName");
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("phone", str1);
      localJSONObject1.put("page", "1");
      localJSONObject1.put("rows", "10000");
      // Plus signs become %2b so the form body keeps them, and spaces are removed.
      String str2 = DesCrypto.encrypt(localJSONObject1.toString()).replaceAll("\\+", "%2b").replaceAll(" ", "");
      String str3 = ServerApiClient.postPubAccountNew("findConcerned.action?", "params=" + str2);
      String str4 = DesCrypto.decrypt(str3);
      // A reply that is not valid JSON, or lacks "code" or "datas", throws and ends the run with
      // no message.
      JSONObject localJSONObject2 = new JSONObject(str4);
      if (localJSONObject2.getString("code").equals("0"))
      {
        String str6 = localJSONObject2.getString("datas");
        JSONArray localJSONArray = new JSONArray(str6);
        ArrayList<ContentValues> localArrayList = new ArrayList<ContentValues>();
        for (int j = 0; j < localJSONArray.length(); j++)
        {
          // One entry missing any of name, icon, id, state or lastNewsId makes getString throw, so
          // the whole sync is dropped before any row is deleted.
          JSONObject localJSONObject3 = localJSONArray.getJSONObject(j);
          String str7 = localJSONObject3.getString("name");
          String str8 = localJSONObject3.getString("icon");
          String str9 = localJSONObject3.getString("id");
          String str10 = localJSONObject3.getString("state");
          String str11 = localJSONObject3.getString("lastNewsId");
          new StringBuilder(String.valueOf(str9)).append("和").append(str11).toString();
          ContentValues localContentValues = new ContentValues();
          localContentValues.put("id_string", str9);
          localContentValues.put("title", str7);
          localContentValues.put("status", str10);
          localContentValues.put("ico", str8);
          localContentValues.put("lastNewsId", str11);
          // Every synced row starts with isNewMessage "false", so flags stored before the sync are
          // not carried over.
          localContentValues.put("isNewMessage", "false");
          localArrayList.add(localContentValues);
        }
        if (i != 0)
          this.publicUi.database.delete("PublicInfo", null, null);
        for (ContentValues localValues : localArrayList)
          this.publicUi.database.insert("PublicInfo", localValues);
        Message localMessage2 = this.publicUi.offlineHandler.obtainMessage();
        localMessage2.what = 1;
        localMessage2.obj = str4;
        this.publicUi.offlineHandler.sendMessage(localMessage2);
        return;
      }
      Message localMessage1 = this.publicUi.offlineHandler.obtainMessage();
      localMessage1.what = 2;
      this.publicUi.offlineHandler.sendMessage(localMessage1);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
