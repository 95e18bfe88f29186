/*
 * Pops fragments of LCContactsUI until the back stack count is message.what + 1, e.g. count 5 and
 * what 1 pops three times; nothing is popped if the count is already that low.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final LCContactsUI activity;

    RefreshHandler(LCContactsUI lccontactsui) {
        super();
        activity = lccontactsui;
    }

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		
		for (int count = activity.getBackStackCount(); count - 1 > message.what; count--) {
			// pop stack
			activity.popFragment();
		}
	}
}
