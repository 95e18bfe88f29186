/*
 * Handler for the super SMS screen that refreshes the selection on message 1 and ignores all other
 * codes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

/**
 * 超级短信支持
 */
final class SuperSmsHandler extends Handler {

	public final void handleMessage(Message message) {
		if (message.what == 1)
				ui.refreshSelected();
	}

	final LCSuperSMSNewUI ui;
	 SuperSmsHandler(LCSuperSMSNewUI lcsupersmsnewui) {
		ui = lcsupersmsnewui;
	}
}
