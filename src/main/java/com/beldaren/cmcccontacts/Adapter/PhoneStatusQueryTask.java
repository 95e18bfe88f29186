/*
 * Runs on the adapter's Timer thread at each poll to ask the server which phones in the current
 * meeting have applied to speak. The request carries only the meeting id from LCApplication
 * extras. A non-empty decrypted reply goes to the handler as code 4, where parseStatusResponse
 * marks those rows.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

import java.util.TimerTask;

final class PhoneStatusQueryTask extends TimerTask{
	final MeetingStatusAdapter adapter;

	PhoneStatusQueryTask(MeetingStatusAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run(){
		Message message = this.adapter.handler.obtainMessage();
        String reqJsonString = "{\"meetingid\":\""+(String)(LCApplication.getExtras().get("meetingid"))+"\"}";
		if(reqJsonString!=null){
			try {
				String statusUrl = "http://203.0.113.10:8181/PhoneServiceNew/apply!queryPhoneApplyJson.action?";
				String statusParams = "reqparam="+DesCrypto.encrypt(reqJsonString).replaceAll("\\+", "%2b").replaceAll(" ", "");

				String resultString = MeetingApi.postJson(statusUrl, 
						statusParams);
				resultString = DesCrypto.decrypt(resultString);
				
				// Empty or null replies are dropped without notice, so a failed poll just waits
				// for the next tick.
				if(resultString==null||resultString.equals("")){
				}else{
					message.obj = resultString;
					message.what = 4;
					this.adapter.handler.sendMessage(message);
				}
				}catch ( Exception e) {
					e.printStackTrace();
				}
			}    		
	}
}
