/*
 * Mutes all participants on a worker thread: it encrypts the channel-list JSON, posts it to the
 * set-mute endpoint, decrypts the reply and sends it as message 2. On success the handler switches
 * the screen to the muted state and starts status polling.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class SetMuteRunnable implements Runnable {
	SetMuteRunnable(MuteClickListener owner,
			String params) {
		this.owner=owner;
		this.params=params;
	}
	final MuteClickListener owner;
	private final String params;
	@Override
		public final void run() {
			try {
				String returnInfo = MeetingApi
						.postJson(
								"http://203.0.113.10:8181/PhoneServiceNew/set_mute!setMute.action?",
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
				String consoleLog = "Meeting Silence  return  info-->  "
						+ returnInfo;

				Message message = new Message();
				message.what = 2;
				message.obj = returnInfo;
				owner.activity.handler.sendMessage(message);

			} catch (Exception e) {
				// An exception is only printed, so no message is sent and currentPage stays at 1.
				e.printStackTrace();
			}

		}
	}
