/*
 * Opens the notice detail screen for a tapped list row. It first checks the network through
 * MeetingApi and shows a toast instead when offline. Otherwise it reads the row's ContactInfo from
 * the activity's noticeList and copies three of its values into the activity's fields. It then
 * passes them, with the media type and any audio details, to LCMeetingNoticeDetailUI as Intent
 * extras.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {
  /**
   * 会议通知列表页面
   */
  NoticeItemClickListener(LCMeetingNoticeUI activity) {
    this.activity = activity;
  }

  /**
   * 会议通知列表项点击监听器
   */
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    if (!MeetingApi.isNetworkAvailable(activity.context3)) {
      LCApplication.showToast("数据获取失败，请检查网络！");
    } else {
      try {
        // Rows are read at position - 1, so list position 1 maps to noticeList index 0; position 0
        // makes get(-1) throw, and the catch below swallows it.
        Intent i = new Intent(activity.context3, LCMeetingNoticeDetailUI.class);
        // 通知id
        activity.meetingTitle = activity.noticeList.get(position - 1).getCompany();
        // 会话id
        activity.meetingName = activity.noticeList.get(position - 1).getDepartment();
        // 通知内容
        activity.meetingTime = activity.noticeList.get(position - 1).getPhotoPath();
        // 会议通知媒体类型
        String mediaType = activity.noticeList.get(position - 1).getType() + "";
        String fileName = null;
        String voiceLength = null;
        // Only media type 1 carries an audio file name and length; for any other type both of
        // these extras are put as null.
        if (mediaType.equals("1")) {
          // 音频文件名称
          fileName = activity.noticeList.get(position - 1).getRemark();
          // 音频文件长度
          voiceLength = activity.noticeList.get(position - 1).getProgress()
              + "";
        }
        // 将会议通知媒体类型存入意图
        i.putExtra("mediaType", mediaType);
        // 将音频文件名称存入意图
        i.putExtra("fileName", fileName);
        // 将音频文件的长度存入意图
        i.putExtra("voiceLength", voiceLength);
        // 将通知id存入意图
        i.putExtra("noticeId", activity.meetingTitle);
        // 将会话id存入意图
        i.putExtra("sid", activity.meetingName);
        // 将通知内容存入意图
        i.putExtra("content", activity.meetingTime);
        // 打开会议通知详细信息页面
        activity.startActivity(i);
      } catch (Exception e) {
        // Any failure while building the Intent is only logged, so the tap then has no visible
        // effect.
        e.printStackTrace();
      }
    }

  }

  final LCMeetingNoticeUI activity;
}
