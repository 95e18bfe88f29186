/*
 * Handles items posted to LCCompanyNewsActivity in a Bundle under the key item. A missing item
 * counts as a timeout: MessageParser.startTimeout runs and a timeout toast appears. Otherwise the
 * item is appended to the message adapter and the list scrolls toward its end.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Tools.MessageParser;

final class ItemMessageHandler extends Handler {
    final LCCompanyNewsActivity activity;

    ItemMessageHandler(LCCompanyNewsActivity lcCompanyNewsActivity) {
        activity = lcCompanyNewsActivity;
    }

    @Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		MessageBase obj = (MessageBase) data.getSerializable("item");
		if (obj == null) {
			LCCompanyNewsActivity current = LCCompanyNewsActivity.instance;
			MessageParser.startTimeout();
			LCApplication.showToast("网络连接超时!");

		} else {
			if (activity.messageAdapter != null) {
				activity.messageAdapter.addItem(obj);
			}
			// The very large target position makes the list scroll toward its end.
			activity.messageList.smoothScrollToPosition(99999999);
		}
	}
}
