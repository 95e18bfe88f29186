/*
 * Worker-thread request that submits a speak application for the meeting and posts the decrypted
 * server reply to the overlay's meetingHandler as message 6. Parameters are encrypted and escaped
 * the same way as in KickRequest. Exceptions are only printed, so a failed request sends no
 * message.
 */
package com.beldaren.cmcccontacts.Service;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class MeetingApplyRequest implements Runnable {
    final MeetingApplyTouchListener listener;
    private final String params;

    MeetingApplyRequest(MeetingApplyTouchListener meetingApplyTouchListener, String str) {
        this.listener = meetingApplyTouchListener;
        this.params = str;
    }

    @Override
    public final void run() {
        try {
            Message message = new Message();
            message.what = 6;
            message.obj = DesCrypto.decrypt(MeetingApi.postJson("http://203.0.113.10:8181/PhoneServiceNew/apply!applySpeak.action?", "reqparam=" + DesCrypto.encrypt(this.params).replaceAll("\\+", "%2b").replaceAll(" ", "")));
            this.listener.overlay.meetingHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
