/*
 * Touch handler for the apply-to-speak button. A press greys the button, shows a waiting toast
 * and, when the network is reachable, starts a MeetingApplyRequest thread. A release sets the
 * pressed-style background.
 */
package com.beldaren.cmcccontacts.Service;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class MeetingApplyTouchListener implements View.OnTouchListener {
    final CallStateOverlay overlay;

    MeetingApplyTouchListener(CallStateOverlay callStateOverlay) {
        this.overlay = callStateOverlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Long lastClickTime = 1000L;
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            lastClickTime = Long.valueOf(System.currentTimeMillis());
        } else if (motionEvent.getAction() == 0) {
            ((Button) view).setBackgroundColor(-7829368);
            // The waiting toast comes before the network check, so an offline press shows both the
            // waiting and the failure message.
            Toast.makeText(this.overlay.context, "申请发言中，请稍后...", Toast.LENGTH_SHORT).show();
            if (MeetingApi.isNetworkAvailable(this.overlay.context)) {
                // The payload is {"meetingid":"<id>","phoneNum":"<number>"}, built from the
                // overlay's current fields.
                String paramString = "{\"meetingid\":\"" + this.overlay.meetingId + "\"," + "\"" + "phoneNum" + "\":\"" + this.overlay.phoneNumber + "\"}";
                new Thread(new MeetingApplyRequest(this, paramString)).start();
            } else {
                Toast.makeText(this.overlay.context, "请检查网络，申请失败", Toast.LENGTH_SHORT).show();
            }
        } else if (motionEvent.getAction() == 1) {
            ((Button) view).setBackgroundResource(R.drawable.skin_common_btn_small_blue_pressed);
        }
        // Returns false so the button's own touch and click handling still runs.
        return false;
    }
}
