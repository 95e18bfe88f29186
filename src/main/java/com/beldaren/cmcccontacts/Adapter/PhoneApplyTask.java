/*
 * Posts the encrypted speak-apply JSON built by sendPhoneList on a worker thread and hands the
 * decrypted reply to the adapter's handler as code 5. There, a "success" value of "true" resets
 * the row recorded in adapter.position to 0.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class PhoneApplyTask implements Runnable{
	final MeetingStatusAdapter adapter;
	private final String requestParam;
	
	PhoneApplyTask(MeetingStatusAdapter adapter, String param) {
		this.adapter = adapter;
		this.requestParam = param;
	}
	
	@Override
	public final void run(){
		try {
			Message message = this.adapter.handler.obtainMessage();
			String resultString5 = MeetingApi.postJson("http://203.0.113.10:8181/PhoneServiceNew/apply!updatePhoneApplyJson.action?", 
					"reqparam="+DesCrypto.encrypt(this.requestParam).replaceAll(
							"\\+", "%2b").replaceAll(" ", ""));
			resultString5 = DesCrypto.decrypt(resultString5);
			
			message.obj = resultString5;
			message.what = 5;
			adapter.handler.sendMessage(message);
		} catch (Exception e) {
			// On failure no message is sent, so that row's mute code stays as StatusButtonListener
			// left it.
			e.printStackTrace();
		}
		
	}
}
