/*
 * Turns each incoming message, whose obj must be a phone number String, into a new
 * PhoneRegisterThread that gets this handler, and through it the CallStateOverlay and retryCount.
 */
package com.beldaren.cmcccontacts.Service;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final CallStateOverlay service;
    
	int retryCount = 0;

    MessageHandler(CallStateOverlay overlay) {
        service = overlay;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        String phone = (String)message.obj;
        new PhoneRegisterThread(this, phone).start();
    }
}
