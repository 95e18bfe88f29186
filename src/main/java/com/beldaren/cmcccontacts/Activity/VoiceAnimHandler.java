/*
 * Drives the three recording-light animations on the send screen. Messages 0, 1 and 2 each show
 * one light and start a freshly loaded voice_anim on it, but only while recordState is 1. Message
 * 3 cancels and hides every light whose animation field is set.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.beldaren.cmcccontacts.R;

final class VoiceAnimHandler extends Handler {
  
  VoiceAnimHandler(LCMeetingNoticeSendUI activity) {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
    case 0: 
      // Checking recordState here drops a start message that arrives after recording has ended, so
      // a late message does not show the light again.
      if (activity.recordState == 1) {
        activity.recordingLight1.setVisibility(View.VISIBLE);
        // A new Animation is loaded for each message and kept in the activity, so that case 3 can
        // cancel the one currently attached.
        activity.inAnimation = AnimationUtils.loadAnimation(activity,
            R.anim.voice_anim);
        activity.recordingLight1.setAnimation(activity.inAnimation);
        activity.inAnimation.startNow();
      }
      break;
    case 1: 
      if (activity.recordState == 1) {
        activity.recordingLight2.setVisibility(View.VISIBLE);
        activity.outAnimation = AnimationUtils.loadAnimation(activity,
            R.anim.voice_anim);
        activity.recordingLight2.setAnimation(activity.outAnimation);
        activity.outAnimation.startNow();
      }
      break;
    case 2: 
      if (activity.recordState == 1) {
        activity.recordingLight3.setVisibility(View.VISIBLE);
        activity.pulseAnimation = AnimationUtils.loadAnimation(activity,
            R.anim.voice_anim);
        activity.recordingLight3.setAnimation(activity.pulseAnimation);
        activity.pulseAnimation.startNow();
      }
      break;
    // 动画清理 
    case 3:
      // The null checks skip lights that were never started; the fields are not reset afterwards,
      // so a later cleanup cancels and hides those lights again.
      if (activity.inAnimation != null) {
          activity.recordingLight1.clearAnimation();
          activity.inAnimation.cancel();
          activity.recordingLight1.setVisibility(View.GONE);
      }
      if (activity.outAnimation != null) {
          activity.recordingLight2.clearAnimation();
          activity.outAnimation.cancel();
          activity.recordingLight2.setVisibility(View.GONE);
      }
      if (activity.pulseAnimation != null) {
          activity.recordingLight3.clearAnimation();
          activity.pulseAnimation.cancel();
          activity.recordingLight3.setVisibility(View.GONE);
      }
      break;
    default:
      break;
    }
  }
 
  // 会议通知发送ui
  final LCMeetingNoticeSendUI activity;
 
}
