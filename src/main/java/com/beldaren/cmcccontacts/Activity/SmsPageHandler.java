/*
 * Handles messages on the looper of the thread that created it. Message 0 attaches the page's
 * adapter to its list view, and other codes are ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

final class SmsPageHandler extends Handler {

	final SmsPage page;

	SmsPageHandler(SmsPage smspage) {
		super();
		page = smspage;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			page.listView.setAdapter(page.adapter);
			break;
		default:
			break;
		}
	}

}
