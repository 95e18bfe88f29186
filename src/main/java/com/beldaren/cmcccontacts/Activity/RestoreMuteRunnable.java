/*
 * Unmutes all participants on a worker thread. It encrypts the channel-list JSON, posts it to the
 * restore-mute endpoint with + escaped as %2b and spaces removed, decrypts the reply and sends it
 * as message 4. On success the handler relabels the mute button and sets currentPage back to 1; an
 * exception is only printed and sends nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class RestoreMuteRunnable implements Runnable {
	RestoreMuteRunnable(MuteClickListener owner,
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
							"http://203.0.113.10:8181/PhoneServiceNew/restore_mute!restoreMute.action?",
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
			Message message = new Message();
			message.what = 4;
			message.obj = returnInfo;
			owner.activity.handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	}
