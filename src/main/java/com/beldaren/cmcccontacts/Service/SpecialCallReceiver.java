/*
 * Feeds call events from several broadcast forms into one shared CallStateOverlay. These are a
 * model-specific SIP call broadcast, outgoing-call broadcasts and, while no phone-state listener
 * is registered, the phone-state extras for subscription "1". The overlay is created on first use
 * and kept in a static field across broadcasts.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;

public class SpecialCallReceiver extends BroadcastReceiver {
	
	static CallStateOverlay overlay;
	@Override
	public void onReceive(Context ctx, Intent intent) {
		AppDataManager.waitForInit();
		// SVP33机型的通话状态
		String brand = Build.MODEL;
		try{
		    // Only the first five characters of the model are compared. A shorter model throws,
		    // which is ignored, and the full model name is compared instead.
		    brand = brand.substring(0, 5).trim().toUpperCase();
        } catch(Exception e){
        }
		if(brand != null && brand.equals("SVP33")){
			try {
				Bundle bd = intent.getExtras();
				String number = String.valueOf(bd.get("incoming_number")).trim();
				String state = String.valueOf(bd.get("state")).trim();
				String isIncoming = String.valueOf(bd.get("isIncoming")).trim();
				if(overlay == null){
					overlay = new CallStateOverlay(LCApplication.appContext);
				}
				int beginIdx = 0;
				int endIdx = 0;
				if(number != null){
					// The number is cut between "sip:" and "@", or ">" when there is no "@".
					// "+861" marks a mobile number and loses its prefix, while other "+86"
					// prefixes become a leading 0, so "sip:+8621xxxx@host" yields "021xxxx".
					if(number.indexOf("@") > 0){
						beginIdx = number.indexOf("sip:") + 4;
						endIdx = number.indexOf("@");
						if(number.indexOf("+861") > 0){
							number = number.substring(beginIdx, endIdx).replace("+86", "") ;
						}else{
							number = number.substring(beginIdx, endIdx).replace("+86", "0");
						}
					}else{
						beginIdx = number.indexOf("sip:") + 4;
						endIdx = number.indexOf(">");
						if(number.indexOf("+861") > 0){
							number = number.substring(beginIdx, endIdx).replace("+86", "") ;
						}else{
							number = number.substring(beginIdx, endIdx).replace("+86", "0");
						}
					}
				}
				if(state != null && number != null ){
					if(state.equalsIgnoreCase("RINGING") && isIncoming != null && isIncoming.equalsIgnoreCase("yes")){
						// 1 is the ringing state. Off-hook is ignored, and any other state ends
						// the call display.
						overlay.onCallStateChanged(1, number);
					} else if(state.equalsIgnoreCase("OFFHOOK")){
					} else {
						overlay.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, number);
					}
				}
			} catch(Exception e){
			}	
		}
		
		
		if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
			String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			if(number != null){
				if(overlay == null){
					overlay = new CallStateOverlay(LCApplication.appContext);
				}
				// An outgoing call is shown through the same ringing path as an incoming one.
				overlay.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, number);
			}
		}
		if(PhoneListenerRegistrar.registered == false){
			try {
				Bundle bd = intent.getExtras();
				String number = String.valueOf(bd.get("incoming_number"));
				String state = String.valueOf(bd.get("state"));
				String subscription = String.valueOf(bd.get("subscription"));
				if(number != null && state != null && subscription != null){
					// State handling sits inside the subscription check. String.valueOf turns a
					// missing extra into "null", which does not match "1", so such broadcasts are
					// skipped.
					if(subscription.equals("1")){
						if(overlay == null){
							overlay = new CallStateOverlay(LCApplication.appContext);
						}
					if(state.equalsIgnoreCase("RINGING")){
						overlay.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, number);
					} else if(state.equalsIgnoreCase("OFFHOOK")){
					} else {
						overlay.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, number);
					}
					}
				}
			} catch(Exception e){
			}
		}

	}

}
