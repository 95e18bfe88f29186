/*
 * Background resend of a group message that posts the reply of WebApi.sendGroupMessage to the
 * handler.
 */
package com.beldaren.cmcccontacts.export;

import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.Bean.GroupMessage;

import java.util.HashMap;

final class TextSendTask implements Runnable {
	private final GroupMessage message;
	private final Handler handler;

	TextSendTask(GroupMessage message, Handler handler) {
		this.message = message;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String result = WebApi.sendGroupMessage(message);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// With one entry, MessageResultHandler keeps guid empty and leaves the file name
		// unchanged.
		hashMap.put("result", result);
		Message msg = new Message();
		msg.obj = hashMap;
		handler.sendMessage(msg);
	}
}
