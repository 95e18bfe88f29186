/*
 * Message handler for the single chat screen. Message 1 hides the loading view, stops its
 * animation and refreshes the message list; other codes are ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 单聊句柄
 */
final class SingleChatHandler extends Handler {

	SingleChatHandler(LCSingleChatUI lcsinglechat) {
		ui = lcsinglechat;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			ui.loadingView.setVisibility(View.GONE);
			ui.loadingAnimation.stop();
			ui.messageAdapter.notifyDataSetChanged();
			break;
		}
	}

	final LCSingleChatUI ui;
}
