/*
 * On any broadcast it receives while a call overlay is active, sets the floating call view's
 * gravity to 48. It then re-applies the layout through the window manager so the change shows.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FloatWindowReceiver extends BroadcastReceiver {
	final CallStateOverlay owner;

	FloatWindowReceiver(CallStateOverlay owner) {
		super();
		this.owner = owner;
	}

	public final void onReceive(Context context, Intent intent) {
		if(owner.callActive && CallStateOverlay.callView != null && CallStateOverlay.callWindowManager != null && CallStateOverlay.callParams != null) {
			CallStateOverlay.callParams.gravity = 48;
			CallStateOverlay.callWindowManager.updateViewLayout(CallStateOverlay.callView, CallStateOverlay.callParams);
		}
	}
}
