/*
 * Forwards a camera autofocus result, as a Boolean, to a handler registered with setTarget after a
 * fixed delay, and sends it once per registration.
 */
package com.beldaren.cmcccontacts.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

final class AutoFocusListener implements Camera.AutoFocusCallback {
	private static final String TAG;
	static {
		TAG = AutoFocusListener.class.getSimpleName();
	}

	private Handler handler;
	private int messageWhat;

	final void setTarget(Handler handler, int messageInt) {
		this.handler = handler;
		this.messageWhat = messageInt;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			Message message = handler.obtainMessage(messageWhat, Boolean
					.valueOf(success));
			handler.sendMessageDelayed(message, 1500L);
			// Clearing the handler means a later callback sends nothing until setTarget is called
			// again.
			handler = null;
		} else {
			String str = TAG;
		}
	}
}
