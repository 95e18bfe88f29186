/*
 * On click, starts a new thread running StopCallNoticeTask with this listener and sid, then
 * dismisses the detail screen's dialog without waiting for the request.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class StopNoticeClickListener implements android.view.View.OnClickListener {

  StopNoticeClickListener(LCMeetingNoticeDetailUI activity, String sid) {
    this.activity = activity;
    this.sid = sid;
  }

  @Override
  public final void onClick(View view) {
    (new Thread(new StopCallNoticeTask(this, sid))).start();
    activity.dialog.dismiss();
  }

  // 会议通知ui
  final LCMeetingNoticeDetailUI activity;
  // 会话id
  private final String sid;
}
