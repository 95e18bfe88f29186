/*
 * Touch handler for the meeting view's hang-up button. A press with callStatus 2 starts a
 * KickRequest thread for the current channel. Any other status disables the button, shows a
 * failure toast and removes the meeting view.
 */
package com.beldaren.cmcccontacts.Service;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;

final class KickTouchListener implements View.OnTouchListener {
    final CallStateOverlay overlay;

    KickTouchListener(CallStateOverlay callStateOverlay) {
        this.overlay = callStateOverlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            if (this.overlay.callStatus == 2) {
                // Builds {"channelid":"<id>"} by string concatenation from the overlay's current
                // channelId.
                String paramString = "{\"channelid\":\"" + this.overlay.channelId + "\"}";
                new Thread(new KickRequest(this, paramString)).start();
            } else {
                this.overlay.hangButton.setClickable(false);
                Toast.makeText(this.overlay.context, "channelid为空，挂断失败", Toast.LENGTH_SHORT).show();
                CallStateOverlay.removeMeetingView();
            }
        } else if (motionEvent.getAction() == 1) {
            ((Button) view).setBackgroundResource(R.drawable.skin_common_btn_small_blue_pressed);
        }
        // Returning false leaves the event to the view's own handling, such as click processing.
        return false;
    }
}
