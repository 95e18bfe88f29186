/*
 * Reacts to messages about one notice's voice file on the detail screen. Message 2 reports a
 * download error with a toast and restores the play icon, and message 0 just restores the icon.
 * Message 1 hides the icon and calls toggleVoice with the stored notice item, views, duration and
 * cached file path.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Bean.GroupInfo;

final class VoicePlayHandler extends Handler {

  VoicePlayHandler(LCMeetingNoticeDetailUI activity, View imageView,
      GroupInfo noticeItem, View container, TextView statusText, int voiceLength, String filePath) {
    this.activity = activity;
    playIcon = imageView;
    this.noticeItem = noticeItem;
    this.container = container;
    this.statusText = statusText;
    voiceDuration = voiceLength;
    cacheFilePath = filePath;
  }

  @Override
  public final void handleMessage(Message message) {
    // Unknown message codes fall to default and do nothing.
    switch (message.what) {
    default:
      break;

    case 2: // '\002'
      Toast.makeText(activity.context2, "下载语音文件出错", Toast.LENGTH_SHORT).show();
      playIcon.setVisibility(View.VISIBLE);
      break;

    case 0: // '\0'
      playIcon.setVisibility(View.VISIBLE);
      break;

    // The icon is made INVISIBLE rather than GONE, so it keeps its space in the layout and the row
    // does not shift.
    case 1: // '\001'
      playIcon.setVisibility(View.INVISIBLE);
      LCMeetingNoticeDetailUI.toggleVoice(noticeItem, container, statusText, voiceDuration, cacheFilePath);
      break;
    }
  }

  // 会议通知ui
  final LCMeetingNoticeDetailUI activity;
  private final GroupInfo noticeItem;
  // 播放图标控件
  private final View playIcon;
  // 会议通知条目容器
  private final View container;
  // 文字控件
  private final TextView statusText;
  // 录音文件播放时长
  private final int voiceDuration;
  // 录音文件路径
  private final String cacheFilePath;
}
