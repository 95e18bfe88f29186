/*
 * Posts the activity's messageJson, encrypted with '+' escaped as %2b and spaces removed, to
 * sendTextMsg.action without reading the reply. With no network it shows a toast, and any
 * exception is printed and dropped.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

final class SendTextMsgRunnable
  implements Runnable
{
  final LCPublicContentActivity activity;

  SendTextMsgRunnable(LCPublicContentActivity paramLCPublicContentActivity)
  {
    this.activity = paramLCPublicContentActivity;
  }

  public final void run()
  {
    try
    {
      if (NetworkUtil.isNetworkAvailable(this.activity.appContext))
        ServerApiClient.postPubAccount("sendTextMsg.action?", "params=" + DesCrypto.encrypt(this.activity.messageJson).replaceAll("\\+", "%2b").replaceAll(" ", ""));
      else
        LCApplication.showToast("数据获取失败，请检查网络！");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
