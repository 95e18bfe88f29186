/*
 * Closes the detail screen's dialog when the listened view is clicked, by dismissing the dialog
 * held in the activity's dialog field.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissDialogListener implements android.view.View.OnClickListener {

  DismissDialogListener(LCMeetingNoticeDetailUI activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.dialog.dismiss();
  }

  // 会议通知ui
  final LCMeetingNoticeDetailUI activity;
}
