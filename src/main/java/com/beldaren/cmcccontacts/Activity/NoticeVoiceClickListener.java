/*
 * Starts preparing a voice notice for playback when its view is clicked. The click builds a
 * handler through createVoiceHandler from the stored views and notice id. It then passes that
 * handler, with the id and the static fileName, to prepareVoiceFile.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.GroupInfo;

final class NoticeVoiceClickListener implements android.view.View.OnClickListener {

  NoticeVoiceClickListener(LCMeetingNoticeDetailUI activity, String noticeId,
      GroupInfo noticeItem, View container, TextView statusText, View progressIcon) {
    this.activity = activity;
    this.noticeId = noticeId;
    this.noticeItem = noticeItem;
    this.container = container;
    this.statusText = statusText;
    this.progressIcon = progressIcon;
  }

  @Override
  public final void onClick(View view) {
    // voiceLength and fileName are read from static fields of LCMeetingNoticeDetailUI at click
    // time, not at construction, so they hold whatever was last assigned to them.
    LCMeetingNoticeDetailUI.prepareVoiceFile(activity, noticeId,
        LCMeetingNoticeDetailUI.createVoiceHandler(activity, noticeItem, container, statusText,
            LCMeetingNoticeDetailUI.voiceLength, noticeId, progressIcon),
        LCMeetingNoticeDetailUI.fileName);
  }

  // 会议通知ui
  final LCMeetingNoticeDetailUI activity;
  // 会议通知条目数据
  private final GroupInfo noticeItem;
  // 会议通知id
  private final String noticeId;
  // 会议通知条目容器
  private final View container;
  // 会议通知状态文本框
  private final TextView statusText;
  // 进度控件
  private final View progressIcon;
}
