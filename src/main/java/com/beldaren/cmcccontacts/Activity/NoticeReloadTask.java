/*
 * Its run passes the stored activity to the static LCMeetingNoticeUI.finishRefreshing, doing
 * exactly what NoticeReloadRetryTask does.
 */
package com.beldaren.cmcccontacts.Activity;

/**
 * 重新加载通知列表页面
 */
final class NoticeReloadTask implements Runnable {

  NoticeReloadTask(LCMeetingNoticeUI activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    LCMeetingNoticeUI.finishRefreshing(activity);
  }

  // 通知页面ui
  final LCMeetingNoticeUI activity;
}
