/*
 * Asks the public-account server which accounts shown in LCPublicUI have news newer than the last
 * id stored for each. The request JSON holds the user's phone and, per item, its "id" with that
 * stored id. It is DES-encrypted, posted to findHasNews.action, and the decrypted reply goes to
 * dataHandler as Message.obj. A null items list, no network or any exception ends the run without
 * sending anything to dataHandler.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class HasNewsCheckThread extends Thread
{
  final LCPublicUI publicUi;

  HasNewsCheckThread(LCPublicUI paramLCPublicUI)
  {
    this.publicUi = paramLCPublicUI;
  }

  public final void run()
  {
    try
    {
      if (this.publicUi.items == null)
      {
      return;
      }
      String str1 = Settings.getSetting("UserName");
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("phone", str1);
      JSONArray localJSONArray = new JSONArray();
      for (int i = 0; i < this.publicUi.items.size(); i++)
      {
        JSONObject localJSONObject2 = new JSONObject();
        String str2 = ((HashMap)this.publicUi.items.get(i)).get("id").toString();
        // An account seen for the first time is stored with "0", and "0" is also sent if the read
        // still returns null.
        if (LCPublicUI.readLastNewsId(this.publicUi, str2) == null)
          this.publicUi.saveLastNewsId(str2, "0");
        localJSONObject2.put("accountId", str2);
        String str3 = LCPublicUI.readLastNewsId(this.publicUi, str2);
        if (str3 == null)
          localJSONObject2.put("lastNewsId", "0");
        else
          localJSONObject2.put("lastNewsId", str3);
        localJSONArray.put(localJSONObject2);
      }
      localJSONObject1.put("idList", localJSONArray);
      String str4 = localJSONObject1.toString();
      if (!NetworkUtil.isNetworkAvailable(this.publicUi))
      {
        LCApplication.showToast("数据获取失败，请检查网络！");
        return;
      }
      // Plus signs are escaped as %2b so the form body does not turn them into spaces, and spaces
      // are stripped.
      String str5 = ServerApiClient.postPubAccountNew("findHasNews.action?", "params=" + DesCrypto.encrypt(str4).replaceAll("\\+", "%2b").replaceAll(" ", ""));
      Message localMessage = new Message();
      localMessage.obj = DesCrypto.decrypt(str5);
      this.publicUi.dataHandler.sendMessage(localMessage);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
