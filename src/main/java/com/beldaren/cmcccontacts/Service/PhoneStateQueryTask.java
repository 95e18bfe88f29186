/*
 * Runnable that asks a remote endpoint for a phone number's state and reports to the overlay's
 * meetingHandler. Message 1 carries a non-empty reply, message 2 means an empty one, and any
 * exception sends nothing.
 */
package com.beldaren.cmcccontacts.Service;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class PhoneStateQueryTask implements Runnable {
	final CallStateOverlay owner;
	private final String phoneNumber;

	PhoneStateQueryTask(CallStateOverlay owner, String phoneNumber) {
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}

	public final void run() {
		try {
			Message m = new Message();
			// In the encrypted number, "+" is escaped as %2b so that a form-decoding server does
			// not read it as a space. Spaces are stripped.
			String result = DesCrypto.decrypt(MeetingApi.postJson("http://203.0.113.10:8181/PhoneServiceNew/response!queryPhoneState.action?", "reqparam=" + DesCrypto.encrypt(phoneNumber).replaceAll("\\+", "%2b").replaceAll(" ", "")));
			if(result != null && !result.equals("")) {
				m.what = 1;
				m.obj = result;
				owner.meetingHandler.sendMessage(m);
			} else {
				m.what = 2;
				owner.meetingHandler.sendMessage(m);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
