/*
 * Handler for the what 1 ticks that RecordThread sends; other codes are ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

/**
 * Shows the recording time and a volume bar that grows with the sampled level.
 */
final class RecordTimerHandler extends Handler {
    final LCChatBase base;

    RecordTimerHandler(LCChatBase base) {
        this.base = base;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Seconds are truncated, so 3.8 shows as 3″.
            base.recordTimeText.setText((int) base.recordSeconds + "″");
            ViewGroup.LayoutParams params = base.recordingVolume.getLayoutParams();
            // The level is divided by 2000 and capped at 14 steps of smallPadding: 9000 gives 4
            // steps, and 28000 or more gives 14.
            params.height = Math.min((int) (base.recordDuration / 2000), 14) * base.smallPadding;
            base.recordingVolume.setLayoutParams(params);
        }
    }
}
