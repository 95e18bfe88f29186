/*
 * Routes an outgoing group message or short message to a background worker. Each result comes back
 * through a result handler bound to the main looper.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Context;

import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Tools.BackgroundExecutor;

public final class MessageDispatcher {

	public static void dispatchMessage(Context context, GroupMessage message,SendCallback listener, boolean insetId,boolean isResend) {
		// The main looper makes result handling run on the UI thread; insetId becomes the
		// handler's withDate flag.
		MessageResultHandler handler = new MessageResultHandler(
				context.getMainLooper(), listener, message, isResend, insetId);
		// A resend always goes through plain text sending, whatever the media type. Otherwise
		// types 0 and 3 are sent as text, types 1 and 2 upload a file first, and any other type
		// starts no work.
		if (isResend) {
			BackgroundExecutor.execute(new TextSendTask(message, handler));
		} else {
			switch (message.getMediaType()) {
			// 文本
			case 0:
			case 3:
				BackgroundExecutor
						.execute(new TextSendWorker(message, handler));
				break;
			case 1:
			case 2:
				BackgroundExecutor.execute(new FileUploadTask(message,
						listener,handler));
			default:
				break;
			}
			
		}

	}

	/**
	 * 发送短信
	 */
	public static void dispatchSms(Context context, ShortMessage sms,SendCallback listener, boolean insetId,
			boolean isResend) {
		// Same routing for short messages, using their own worker classes and SmsResultHandler.
		SmsResultHandler handler = new SmsResultHandler(context.getMainLooper(),
				listener, sms, isResend, insetId);
		if (isResend) {
			BackgroundExecutor.execute(new SmsSendTask(sms, handler));
			
		} else {
			switch (sms.getMediaType()) {
			// 文本
			case 0:
			case 3:
				BackgroundExecutor.execute(new SmsSendWorker(sms, handler));
				break;
			case 1:
			case 2:
				BackgroundExecutor.execute(new UploadTask(sms, listener,handler));
				break;
			default:
				break;
			}
		}

	}
}
