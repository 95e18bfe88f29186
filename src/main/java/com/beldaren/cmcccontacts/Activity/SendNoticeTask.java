/*
 * Sends a meeting notice from the send screen on a background thread. It builds a JSON request
 * with a fresh session id, the current user from Settings, the input mode, the content and one
 * entry per selected recipient. The request is encrypted with DesCrypto and either posted as a
 * form field or, in voice mode, sent with the recorded file and its MD5 as a multipart upload. The
 * decrypted reply's code then picks a success or a failure toast.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.FileUtils;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送会议通知任务
 */
final class SendNoticeTask implements Runnable {
  
  SendNoticeTask(LCMeetingNoticeSendUI activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      // 1 获取会话id
      String sid = UUID.randomUUID().toString().replace("-", "");
      // 2 获取当前用户ID
      String userId = Settings.getSetting("UserName");
      // 3 获取当前用户名
      String userName = Settings.getSetting("UserTrueName");
      // 4 定义json对象
      JSONObject jsonObj = new JSONObject();
     
      // 5 将参数放入json
      jsonObj.put("code", " 创建多方通话 ");
      // The 32-character sid comes from a random UUID with its four dashes removed, so each send
      // uses a new session.
      jsonObj.put("sid", sid);
      jsonObj.put("corpName", " 通话集团 ");
      jsonObj.put("corpAccount", "1111");
      jsonObj.put("phone", userId);
      jsonObj.put("name", userName);
      jsonObj.put("mediaType", LCMeetingNoticeSendUI.inputMode + "");
      // 通知内容
      String content = activity.inputText.getText().toString();
      // Empty input text is replaced with a placeholder, so the content field is never empty.
      if (content.equals("")) {
        content = "声音文件";
      }
      // Only voice mode (inputMode 1) sends voiceLength, taken from voiceMessage's progress value.
      if (LCMeetingNoticeSendUI.inputMode == 1) {
        jsonObj.put("voiceLength", activity.voiceMessage.getProgress());
      }
      jsonObj.put("content", content);
      // 会议通知收件人
      JSONArray arr = new JSONArray();
      // Each recipient becomes an object with sendToName and sendToPhone; an empty selection still
      // sends an empty data array.
      for (TPerson e : activity.selectedPersons) {
        String sendToPhone = e.getPhoneNumberLongFirst();
        String sendToName = e.name();
        JSONObject json = new JSONObject();
        json.put("sendToName", sendToName);
        json.put("sendToPhone", sendToPhone);
        arr.put(json);
      }
      jsonObj.put("data", arr);

      String url = "http://203.0.113.10:8181/PhoneServiceNew/meeting_notice!sendMeetingNoticeInfo.action?";
      // 6 对json数据进行加密
      String content1 = DesCrypto.encrypt(jsonObj.toString()).replaceAll("\\+", "%2b").replaceAll(" ", "");
      // The cipher text has + turned into %2b and spaces removed before it becomes the reqparam
      // value.
      String strContent = "reqparam=" + content1;
      String postJson;
     
      // 8 语音消息
      if (LCMeetingNoticeSendUI.inputMode == 1) { 
        // 语音文件
        File file = new File(activity.recordDir);
        // 文件md5
        String md5 = FileUtils.computeMd5(file);
        Map<String, String> textParams = new HashMap<String, String>();
        // md5
        textParams.put("md5", md5);
        // 文件参数
        Map<String, File> fileparams = new HashMap<String, File>();
        // The file part is named by voiceMessage's remark value, and the same encrypted request
        // travels in the upload URL's query string.
        fileparams.put(activity.voiceMessage.getRemark(), file);
        // 上传语音文件
        postJson = MeetingApi.uploadMultipart(
            "http://203.0.113.10:8181/PhoneServiceNew/upload!uploadMeetingVoice.action?reqparam=" + content1,
            textParams, fileparams);
      } 
      // 9 文字消息
      else { 
        // 执行http请求
        postJson = MeetingApi.postJson(url, strContent);
      }
      // 解密json数据
      postJson = DesCrypto.decrypt(postJson);
      // A reply that fails to decrypt or parse throws and is only logged, so no toast appears at
      // all.
      JSONObject json = new JSONObject(postJson);
      String strCode = json.getString("code");
      if (strCode.equals("0")) {
        LCApplication.showToast("发送成功");
      } else {
        LCApplication.showToast("发送失败");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 会议通知发送ui
  final LCMeetingNoticeSendUI activity;

}
