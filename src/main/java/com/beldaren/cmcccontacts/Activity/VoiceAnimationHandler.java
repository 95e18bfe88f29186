/*
 * Drives the three recording indicator lights of the chat screen from handler messages. Messages
 * 0, 1 and 2 each show one light and start a freshly loaded voice animation on it, but only while
 * recordState is 1. Message 3 stops and hides each light whose animation field is set. Each light
 * keeps its own Animation field on the chat base, which the stop case uses to find which lights
 * were started.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.beldaren.cmcccontacts.R;

final class VoiceAnimationHandler extends Handler {
    final LCChatBase base;

    VoiceAnimationHandler(LCChatBase base) {
        this.base=base;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            // A show message arriving when recordState is not 1 is ignored, so a light does not
            // reappear after recording stops.
            if (base.recordState == 1) {
                base.recordingLight1.setVisibility(View.VISIBLE);
                // A new animation is loaded each time, so the field refers to the one now attached
                // to this view.
                base.recordAnimation = AnimationUtils.loadAnimation(base,
                        R.anim.voice_anim);
                base.recordingLight1.setAnimation(base.recordAnimation);
                base.recordAnimation.startNow();
            }
            break;
        case 1:
            if (base.recordState == 1) {
                base.recordingLight2.setVisibility(View.VISIBLE);
                base.blinkAnimation = AnimationUtils.loadAnimation(base, R.anim.voice_anim);
                base.recordingLight2.setAnimation(base.blinkAnimation);
                base.blinkAnimation.startNow();
            }
            break;
        case 2:
            if (base.recordState == 1) {
                base.recordingLight3.setVisibility(View.VISIBLE);

                base.fadeAnimation = AnimationUtils.loadAnimation(base, R.anim.voice_anim);
                base.recordingLight3.setAnimation(base.fadeAnimation);
                base.fadeAnimation.startNow();
            }
            break;
        case 3:
            // Null checks skip lights never started; the fields stay set after cancelling, so a
            // later stop message repeats the cancel.
            if (base.recordAnimation != null) {
                base.recordingLight1.clearAnimation();
                base.recordAnimation.cancel();
                base.recordingLight1.setVisibility(View.GONE);
            }

            if (base.blinkAnimation != null) {
                base.recordingLight2.clearAnimation();
                base.blinkAnimation.cancel();
                base.recordingLight2.setVisibility(View.GONE);
            }

            if (base.fadeAnimation != null) {
                base.recordingLight3.clearAnimation();
                base.fadeAnimation.cancel();
                base.recordingLight3.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }
}
