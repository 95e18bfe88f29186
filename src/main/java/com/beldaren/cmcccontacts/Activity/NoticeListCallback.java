/*
 * Handles the server reply for the meeting-notice list. The reply body is decrypted with DesCrypto
 * and parsed as JSON. When its code is 0, each entry of its data array is mapped into a
 * ContactInfo, reusing that bean's fields for notice values. The resulting list replaces the
 * activity's noticeList, and the adapter is refreshed only when that list is non-empty. A failed
 * request shows a toast, and a parse failure is only logged.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.Bean.ContactInfo;
import com.beldaren.cmcccontacts.Tools.DesCrypto;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会议通知列表初始化回调类
 */
final class NoticeListCallback extends RequestCallBack {
  
  NoticeListCallback(LCMeetingNoticeUI activity) {
    this.activity = activity;
  }

  /**
   * 错误信息－消息获取失败
   */
  @Override
  public final void onFailure(HttpException error, String msg) {
    // The toast uses the activity's context3; noticeList and the adapter are left as they were.
    Toast.makeText(activity.context3, "获取会议通知失败", Toast.LENGTH_SHORT).show();
  }

  /**
   * 初始化消息列表
   */
  @Override
  public final void onSuccess(ResponseInfo info) {
    LCMeetingNoticeUI activity = this.activity;
    try {
        // 1 获取json
        String json = (String) info.result;
        // 2 实例化消息列表
        List<ContactInfo> persons = new LinkedList<ContactInfo>();
        // An empty or null body skips parsing, so noticeList becomes an empty list while the
        // adapter keeps its old items.
        if (!TextUtils.isEmpty(json)) {
          // 3 解密json
          json = DesCrypto.decrypt(json);
          // 4 实例化json对象
          JSONObject jsonObj = new JSONObject(json);
          String code = jsonObj.getString("code");
          // Any code other than 0 also leaves the new list empty.
          if (code.equalsIgnoreCase("0")) {
            // 5 获取消息列表
            JSONArray arr = jsonObj.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
              // 7 获取json
              JSONObject json1 = (JSONObject) arr.get(i);
              // 8 实例化消息对象
              ContactInfo person = new ContactInfo();
              // 9 获取通知类型
              int mediaType = json1.getInt("mediaType");
              // Both types map noticeId to company, sid to department, name to phone, dateTime to
              // name, content to photoPath and senderName to title; audio also maps fileName to
              // remark and voiceLength to progress.
              switch (mediaType) {
              // 10 处理音频通知
              case 1:
                {
                // 11 通知类型
                String type = "1";
                person.setType(Integer.parseInt(type));
                // 12 通知id
                String callNoticeName = json1.getString("noticeId");
                person.setCompany(callNoticeName);
                // 13 会话id
                String sid = json1.getString("sid");
                person.setDepartment(sid);
                // 14 名称
                String callStatus = json1.getString("name");
                person.setPhone(callStatus);
                // 15 通知时间
                String callTime = json1.getString("dateTime");
                person.setName(callTime);
                // 16 通知内容
                String content = json1.getString("content");
                person.setPhotoPath(content);
                String senderName = json1.getString("senderName");
                person.setTitle(senderName);
                // 17 音频文件名称
                String fileName = json1.getString("fileName");
                person.setRemark(fileName);
                // 音频文件长度
                String voiceLength = json1.getString("voiceLength");
                // voiceLength arrives as a string and must hold an integer; otherwise parseInt
                // throws, and the outer catch abandons the whole list update.
                person.setProgress(Integer.parseInt(voiceLength));
                break;
                }
              // 处理文本通知
              case 2:
                {
                // 通知类型
                String type = "2";
                person.setType(Integer.parseInt(type));
                // 通知id
                String callNoticeName = json1.getString("noticeId");
                person.setCompany(callNoticeName);
                // 会话id
                String sid = json1.getString("sid");
                person.setDepartment(sid);
                // 名称
                String callStatus = json1.getString("name");
                person.setPhone(callStatus);
                // 通知时间
                String callTime = json1.getString("dateTime");
                person.setName(callTime);
                // 通知内容
                String content = json1.getString("content");
                person.setPhotoPath(content);
                // 发送人名称
                String senderName = json1.getString("senderName");
                person.setTitle(senderName);
                break;
                }
              // An unknown media type still adds an empty ContactInfo to the list, because the add
              // below runs for every entry.
              default:
                {
                break;
                }
              }
              persons.add(person);
            }
          }
        }
        // The list is assigned even when empty, so noticeList reflects this reply while the
        // adapter goes on showing its previous items.
        activity.noticeList = persons;
      if (activity.noticeList != null && activity.noticeList.size() > 0) {
        activity.noticeAdapter.setItems(activity.noticeList);
        activity.noticeAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      // A missing key for getString, a failed decrypt or a non-JSON body lands here before the
      // assignment above, which leaves noticeList unchanged.
      e.printStackTrace();
    }

  }

  // 会议通知ui
  final LCMeetingNoticeUI activity;
}
