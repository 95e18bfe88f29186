/*
 * Service handler with two commands: message 4 shows a notification for the MessageBase in obj,
 * passing arg1 along, and message 5 stops the call task's polling.
 */
package com.beldaren.cmcccontacts.Service;

import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ContactMessageHandler extends Handler {
    final ContactsService service;

    ContactMessageHandler(ContactsService contactsService) {
        this.service = contactsService;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 4:
                MessageBase messageBase = (MessageBase) message.obj;
                new StringBuilder("MssageBase 是否为空").append(messageBase);
                // A null obj is ignored, so message 4 without a payload does nothing.
                if (messageBase != null) {
                    this.service.showNotification(messageBase, message.arg1);
                    return;
                }
                return;
            case 5:
                // callTask must be non-null when message 5 arrives.
                this.service.callTask.stopPolling();
                return;
            default:
                return;
        }
    }
}
