/*
 * Counts recording time on a background thread in 0.2-second steps while recordState is 1. After
 * each step it samples audioRecorder's amplitude into recordLevel and posts message 1 to
 * sendHandler.
 */
package com.beldaren.cmcccontacts.Activity;

/**
 * 录音计时线程
 */
final class RecordTimerThread extends Thread {
  
  RecordTimerThread(LCMeetingNoticeSendUI activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.recordDuration = 0.0F;
    // Past 60 seconds the loop posts message 0 without sleeping, and keeps doing so until
    // recordState leaves 1.
    while (activity.recordState == 1)
      if (activity.recordDuration > 60F) {
        // 停止计时
        activity.sendHandler.sendEmptyMessage(0);
      } else {
        try {
          Thread.sleep(200L);
          LCMeetingNoticeSendUI ui = activity;
          ui.recordDuration = (float) (ui.recordDuration + 0.2D);
          // 录音中
          if (activity.recordState == 1) {
            // 获取当前录音振幅
            activity.recordLevel = activity.audioRecorder.getAmplitude();
            // 录音进度消息
            activity.sendHandler.sendEmptyMessage(1);
          }
        } catch (InterruptedException interruptedexception) {
          interruptedexception.printStackTrace();
        }
      }
    super.run();
  }

  
  // 会议通知发送ui
  final  LCMeetingNoticeSendUI activity;

}
