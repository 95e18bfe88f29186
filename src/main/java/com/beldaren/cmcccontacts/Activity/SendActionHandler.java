/*
 * Shows or hides the send screen's top recipient area based on message arg1: 1 calls
 * showTopPersons, 2 calls hideTopPersons, and any other value is ignored, while what is never
 * checked.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

final class SendActionHandler extends Handler {
    SendActionHandler(LCMeetingNoticeSendUI activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.arg1) {
        case 1:
            activity.showTopPersons();
            break;
        case 2:
            activity.hideTopPersons();
            break;
        default:
            break;
        }
        super.handleMessage(message);
    }

    // 会议通知发送ui
    final LCMeetingNoticeSendUI activity;
}
