/*
 * Creates a meeting on a worker thread: it encrypts the request JSON, posts it to the
 * create-meeting endpoint, decrypts the reply and reports to the activity's handler. A non-empty
 * reply goes out as message 7 with its text, and MeetingUiHandler parses and saves it. An empty or
 * null reply, or any exception, sends message 6 instead.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class CreateMeetingRunnable implements Runnable {
	CreateMeetingRunnable(LCMeetinghistoryrestoreUI activity, String params) {
		this.activity=activity;
		this.params=params;
	}
	final LCMeetinghistoryrestoreUI activity;
	private final String params;
	@Override
	public final void run() {
		try {
			Message message = activity.handler.obtainMessage();
			// Plus signs in the ciphertext are escaped as %2b so form decoding does not turn them
			// into spaces, and any spaces are then removed.
			String returnInfo = MeetingApi
					.postJson(
							"http://203.0.113.10:8181/PhoneServiceNew/create_meeting!createMeeting.action?",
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
			if (returnInfo != null && !returnInfo.equals("")) {
				message.what = 7;
				message.obj = returnInfo;
				activity.handler.sendMessage(message);
			} else {
				message.what = 6;
				activity.handler
						.sendMessage(message);
			}
		} catch (Exception e) {
			// A failure still sends message 6, so the attempted meeting is stored in history the
			// same way an empty reply is.
			Message message = activity.handler.obtainMessage();
			message.what = 6;
			activity.handler.sendMessage(message);
			LCApplication
					.showToast("无网络或网络故障，发起电话会议失败，请重试。");
			e.printStackTrace();
		}
	}
}
