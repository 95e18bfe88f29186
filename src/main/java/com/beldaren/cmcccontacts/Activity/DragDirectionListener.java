/*
 * Turns position changes reported during a drag into message 1 for the send screen's
 * contactTouchListener handler, with arg1 carrying the direction.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.View.OnPositionChangeListener;

/**
 * 拖动监听器
 */
final class DragDirectionListener implements OnPositionChangeListener {
  DragDirectionListener(LCMeetingNoticeSendUI activity) {
    this.activity = activity;
  }

  /**
   * 设置拖动方向
   */
  @Override
  public final void onPositionChanged(int previousPosition, int currentPosition) {
    Message message = new Message();
    message.what = 1;
    // A move to a higher position gives arg1 2, and anything else gives 1, equal positions
    // included; for example, 3 to 5 gives 2 and 5 to 3 gives 1.
    message.arg1 = previousPosition < currentPosition ? 2 : 1;
    activity.contactTouchListener.sendMessage(message);
  }
  
  /**
   * 会议通知发送ui
   */
  final LCMeetingNoticeSendUI activity;
}
