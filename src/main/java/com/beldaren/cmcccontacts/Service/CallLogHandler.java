/*
 * Main-thread handler that, on message 17, hands the loaded call log list to the application
 * object and then broadcasts the call-log update action.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.CallLogList;

final class CallLogHandler extends Handler {
    final ContactsService service;

    CallLogHandler(ContactsService contactsService) {
        this.service = contactsService;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Passes whatever CallLogList.instance holds when the message is handled, so the list
            // has to be loaded before message 17 is sent.
            case 17:
                ((LCApplication) this.service.getApplication()).setGroupList(CallLogList.instance.logs);
                Intent intent = new Intent("com.beldaren.legendcontact.action.update_calllog");
                this.service.sendBroadcast(intent);
                break;
        }
        super.handleMessage(message);
    }
}
