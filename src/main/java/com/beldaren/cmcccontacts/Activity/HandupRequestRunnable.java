/*
 * Hangs up the host's own line on a worker thread: it encrypts the channel-id JSON, posts it to
 * the kick-people endpoint, decrypts the reply and sends it as message 10. MeetingUiHandler then
 * greys the hang-up button on success.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class HandupRequestRunnable implements Runnable {
	HandupRequestRunnable(HandupClickListener activity, String param) {
		owner=activity;
		this.params=param;
	}
	final HandupClickListener owner;
	private final String params;
	
	@Override
	public final void run() {
		try {
			String returnInfo = MeetingApi
					.postJson(
							"http://203.0.113.10:8181/PhoneServiceNew/kick_people!saveKickPeople.action?",
							"reqparam="
									+ DesCrypto
											.encrypt(
													params)
											.replaceAll(
													"\\+",
													"%2b")
											.replaceAll(" ", ""));

			returnInfo = DesCrypto
					.decrypt(returnInfo);
			String consoleLog = "The Meeting Holder Handup function 's return  is  -->  "
					+ returnInfo;

			Message message = new Message();
			message.what = 10;
			message.obj = returnInfo;
			owner.activity.handler.sendMessage(message);
		} catch (Exception e) {
			// An exception is only printed, so no message reaches the handler and the button keeps
			// its state.
			e.printStackTrace();
		}
	}
}
