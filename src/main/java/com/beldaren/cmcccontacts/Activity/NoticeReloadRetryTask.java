/*
 * When run, calls the static LCMeetingNoticeUI.finishRefreshing with the activity passed to the
 * constructor.
 */
package com.beldaren.cmcccontacts.Activity;

final class NoticeReloadRetryTask implements Runnable {
  NoticeReloadRetryTask(LCMeetingNoticeUI activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    LCMeetingNoticeUI.finishRefreshing(activity);
  }

  // 会议通知ui
  final LCMeetingNoticeUI activity;
}
