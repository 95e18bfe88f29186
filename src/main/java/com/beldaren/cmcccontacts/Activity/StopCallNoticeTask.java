/*
 * Asks the server, from a background thread, to stop a call notice identified by the given sid and
 * the detail screen's noticeId. The request JSON carries the current user from Settings, is
 * encrypted with DesCrypto and is posted as reqparam. When the decrypted reply has code 0, it
 * shows the reply's msg and reloads the notice.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

import org.json.JSONObject;

final class StopCallNoticeTask implements Runnable {
  
  StopCallNoticeTask(StopNoticeClickListener listener, String sid) {
    this.listener = listener;
    this.sid = sid;
  }

  @Override
  public final void run() {
    try {
      // 1 获取当前用户ID
      String userId = Settings.getSetting("UserName");
      // 2 获取当前用户名
      String userName = Settings.getSetting("UserTrueName");
      // 3 定义json对象
      JSONObject jsonObject = new JSONObject();
      // 4 将参数放入json
      jsonObject.put("code", " 创建多方通话 ");
      jsonObject.put("sid", sid);
      jsonObject.put("noticeId", listener.activity.noticeId);
      jsonObject.put("corpName", " 通话集团 ");
      jsonObject.put("corpAccount", "1111");
      jsonObject.put("phone", userId);
      jsonObject.put("name", userName);
      // 5 执行http请求
      String strUrl = "http://203.0.113.10:8181/PhoneServiceNew/meeting_notice!stopCallNotice.action?";
      String strContent = "reqparam="
          + DesCrypto.encrypt(jsonObject.toString()).replaceAll("\\+", "%2b").replaceAll(" ", "");
      String postJson = MeetingApi.postJson(strUrl, strContent); 
      // 6 解密json数据
      postJson = DesCrypto.decrypt(postJson);
      JSONObject json = new JSONObject(postJson);
      // optString returns an empty string for a missing key, so a reply without a code counts as a
      // failure silently instead of throwing.
      String strCode = json.optString("code");
      String strMsg = json.optString("msg");
      if (strCode.equals("0")) {
        LCApplication.showToast(strMsg);
        // loadNotice is called on this worker thread, not on the UI thread.
        listener.activity.loadNotice(listener.activity.noticeId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 点击监听器 
  final StopNoticeClickListener listener;
  // 会话id
  private final String sid;
}
