/*
 * Timer task that polls the meeting server for the state of the overlay's current meeting. It
 * posts message 5 with the state string to meetingHandler, or message 4 when nothing came back.
 */
package com.beldaren.cmcccontacts.Service;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.MeetingApi;
import com.beldaren.cmcccontacts.export.WebApi;

import java.util.TimerTask;

final class StatusPollTask extends TimerTask {
    final CallStateOverlay overlay;

    private StatusPollTask(CallStateOverlay service) {
        this.overlay = service;
    }

    /**
     * The byte parameter is ignored and only selects this constructor.
     */
    StatusPollTask(CallStateOverlay service, byte b) {
        this(service);
    }

    @Override
    public final void run() {
        Message message = this.overlay.meetingHandler.obtainMessage();
        String meetingState = WebApi.fetchMeetingState(MeetingApi.buildMeetingParams(this.overlay.meetingId));
        // Null and empty replies are treated the same way.
        if (meetingState == null || meetingState.equals("")) {
            message.what = 4;
            this.overlay.meetingHandler.sendMessage(message);
            return;
        }
        message.obj = meetingState;
        message.what = 5;
        this.overlay.meetingHandler.sendMessage(message);
    }
}
