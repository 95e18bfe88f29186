/*
 * Background first send of a text short message that posts the reply of WebApi.sendSingleMessage
 * to the handler.
 */
package com.beldaren.cmcccontacts.export;

import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.Bean.ShortMessage;

import java.util.HashMap;

final class SmsSendWorker implements Runnable {
	private final ShortMessage sms;
	private final Handler handler;

	SmsSendWorker(ShortMessage sms, Handler handler) {
		this.sms = sms;
		this.handler = handler;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public final void run() {
		String sendResult = WebApi.sendSingleMessage(sms);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// A map holding only "result" tells SmsResultHandler that no upload took place.
		hashMap.put("result", sendResult);
		Message msg = new Message();
		msg.obj = hashMap;
		handler.sendMessage(msg);
	}
}
