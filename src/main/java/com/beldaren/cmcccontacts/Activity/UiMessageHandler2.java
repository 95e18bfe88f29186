/*
 * Receives messages for LCComposeMessageUI, but its switch has no case for any what value, so
 * handling a message changes nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

final class UiMessageHandler2 extends Handler {
    final LCComposeMessageUI activity;

    UiMessageHandler2(LCComposeMessageUI lccomposemessageui) {

        activity = lccomposemessageui;
    }

    @Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		
		}
	}
}
