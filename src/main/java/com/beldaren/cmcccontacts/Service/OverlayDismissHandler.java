/*
 * Handler whose every message closes the incoming-call card through the static dismissCallView;
 * the card's 30-second auto-dismiss uses it.
 */
package com.beldaren.cmcccontacts.Service;

import android.os.Handler;
import android.os.Message;

final class OverlayDismissHandler extends android.os.Handler {
	OverlayDismissHandler(CallStateOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		CallStateOverlay.dismissCallView();
	}

	final CallStateOverlay overlay;
}
