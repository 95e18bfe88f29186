/*
 * Updates the send screen while a voice note is recorded, using fields of the activity. Message 0
 * ends an active recording: it stops the timer, moves recordState from 1 to 2, stops audioRecorder
 * and hides recordLayout. Message 1 refreshes the elapsed-seconds label and resizes
 * recordingVolume from the latest recordLevel amplitude.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

final class RecordProgressHandler extends Handler {
  RecordProgressHandler(LCMeetingNoticeSendUI activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
    case 0:
      // The state check makes a repeated message 0 harmless, since once recordState is 2 further
      // stop requests do nothing.
      if (activity.recordState == 1) {
        activity.stopTimer();
        activity.recordState = 2;

        try {
          // keeps the IOException handler reachable for the compiler
          if (false) {
            throw (IOException) null;
          }
          activity.audioRecorder.stop();
          // Resetting recordLevel to 0 means a later message 1 draws the lowest, one-levelCount
          // bar.
          activity.recordLevel = 0.0D;
        } catch (IOException ioexception) {
          ioexception.printStackTrace();
        }
        activity.recordLayout.setVisibility(View.GONE);
      }
      break;

    case 1:
    {
      // recordDuration is a float truncated by the int cast, so 12.8 seconds shows as 12 followed
      // by the double-prime mark.
      activity.recordTime.setText((new StringBuilder()).append(
          (int) activity.recordDuration).append("\u2033").toString());

      android.view.ViewGroup.LayoutParams layoutparams = activity.recordingVolume
          .getLayoutParams();
      // Each amplitude band adds one levelCount to the bar height; a level of 900 falls between
      // 800 and 1600 and gives 4 × levelCount, while anything above 28000 uses stateFlag as the
      // height instead.
      if (activity.recordLevel < 200D) {
        layoutparams.height = activity.levelCount;
      } else if (activity.recordLevel > 200D && activity.recordLevel < 400D) {
        layoutparams.height = 2 * activity.levelCount;
      } else if (activity.recordLevel > 400D && activity.recordLevel < 800D) {
        layoutparams.height = 3 * activity.levelCount;
      } else if (activity.recordLevel > 800D && activity.recordLevel < 1600D) {
        layoutparams.height = 4 * activity.levelCount;
      } else if (activity.recordLevel > 1600D && activity.recordLevel < 3200D) {
        layoutparams.height = 5 * activity.levelCount;
      } else if (activity.recordLevel > 3200D && activity.recordLevel < 5000D) {
        layoutparams.height = 6 * activity.levelCount;
      } else if (activity.recordLevel > 5000D && activity.recordLevel < 7000D) {
        layoutparams.height = 7 * activity.levelCount;
      } else if (activity.recordLevel > 7000D && activity.recordLevel < 10000D) {
        layoutparams.height = 8 * activity.levelCount;
      } else if (activity.recordLevel > 10000D
          && activity.recordLevel < 14000D) {
        layoutparams.height = 9 * activity.levelCount;
      } else if (activity.recordLevel > 14000D
          && activity.recordLevel < 17000D) {
        layoutparams.height = 10 * activity.levelCount;
      } else if (activity.recordLevel > 17000D
          && activity.recordLevel < 20000D) {
        layoutparams.height = 11 * activity.levelCount;
      } else if (activity.recordLevel > 20000D
          && activity.recordLevel < 24000D) {
        layoutparams.height = 12 * activity.levelCount;
      } else if (activity.recordLevel > 24000D
          && activity.recordLevel < 28000D) {
        layoutparams.height = 13 * activity.levelCount;
      } else if (activity.recordLevel > 28000D) {
        layoutparams.height = activity.stateFlag;
      }
      // Setting the params back on the view is what makes it lay out again with the new height.
      activity.recordingVolume.setLayoutParams(layoutparams);
    }
      break;

    default:
      break;
    }
  }

  // 会议通知发送ui
  final LCMeetingNoticeSendUI activity;
}
