/*
 * Background thread that sends the stored user name, password and a phone number to the service's
 * share URL as encrypted JSON. When the reply is blank or an error, it schedules a retry through
 * the service's message handler.
 */
package com.beldaren.cmcccontacts.Service;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.Map;

final class PhoneRegisterThread extends Thread {
	final MessageHandler owner;
	private final String phoneNumber;

	PhoneRegisterThread(MessageHandler owner, String phoneNumber) {
		super();
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}

	public final void run() {
		Map args = new HashMap();
		args.put("username", Settings.getSetting("UserName"));
		args.put("pass", Settings.getSetting("Password"));
		args.put("phone", phoneNumber);

		// If encryption fails, the empty string is posted as it is.
		String encrypted = "";
		try {
			encrypted  = DesCrypto.encrypt(JsonParser.toJson(args));
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		String respone = HttpHelper.postForm(owner.service.shareUrl, encrypted);
		String decrypted  = "";
		try {
			decrypted  = DesCrypto.decrypt(respone);
		} catch (Exception localException1) {
			localException1.printStackTrace();
		}

		if(!ChatTextUtils.isBlank(decrypted) && !decrypted.startsWith("ERROR")) {
			owner.retryCount = 0;
		} else {
			Message msg = owner.service.messageHandler.obtainMessage();
			msg.what = 0;
			msg.obj = phoneNumber;
			// retryCount lives on the owner and is shared by all attempts. At 9 a retry is still
			// queued and the count becomes 10; after that, failures only increment it until a
			// success resets it to 0.
			if(owner.retryCount < 10) {
				owner.service.messageHandler.sendMessageDelayed(msg, 10000L);
			}
			owner.retryCount++;
		}
	}
}
