/*
 * Worker-thread request that asks the meeting server to hang up a conference channel. It posts the
 * decrypted reply to the overlay's meetingHandler as message 3, and in every case it finally
 * removes the meeting view.
 */
package com.beldaren.cmcccontacts.Service;

import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class KickRequest implements Runnable {
    final KickTouchListener listener;
    private final String params;

    KickRequest(KickTouchListener kickTouchListener, String str) {
        this.listener = kickTouchListener;
        this.params = str;
    }

    @Override
    public final void run() {
        try {
            if (this.listener.overlay.channelId != null) {
                try {
                    Message message = new Message();
                    message.what = 3;
                    // After encryption, every "+" becomes "%2b" so a form-decoded body does not
                    // turn it into a space, and spaces are removed before posting.
                    message.obj = DesCrypto.decrypt(MeetingApi.postJson("http://203.0.113.10:8181/PhoneServiceNew/kick_people!saveKickPeople.action?", "reqparam=" + DesCrypto.encrypt(this.params).replaceAll("\\+", "%2b").replaceAll(" ", "")));
                    this.listener.overlay.meetingHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            Toast.makeText(this.listener.overlay.context, "网络故障，挂断失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Runs whether the request succeeded, threw, or was skipped because channelId is null.
            CallStateOverlay.removeMeetingView();
        }
    }
}
