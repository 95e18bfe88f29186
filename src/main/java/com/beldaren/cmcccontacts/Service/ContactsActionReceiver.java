/*
 * Turns the service's control broadcasts into actions on the ContactsService it holds. These
 * actions stop or restart message polling, start the custom logo and ad downloads, and send
 * message 0 to the state handler. Each branch reads or replaces fields of that one service
 * instance.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldaren.friend.bean.ListResult;

final class ContactsActionReceiver extends BroadcastReceiver {
	final ContactsService service;

	ContactsActionReceiver(ContactsService service) {
		super();
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent) {
		if(intent != null) {
			if(intent.getAction().equals("com.beldaren.legendcontact.action.stop_msg_timer")) {
				if(service.contactsTimer != null) {
					service.contactsTimer.cancel();
				}
				if(service.reminderTimer != null) {
					service.reminderTimer.cancel();
				}
			} else if(intent.getAction().equals("com.beldaren.legendcontact.action.start_msg_timer")) {
				if(service.callTask != null) {
					service.callTask.startPolling();
				}
				if(service.reminderTask != null) {
					service.reminderTask.fetchNews();
				}
			} else if(intent.getAction().equals("com.beldaren.cmcccontacts.action.start_access_custom_logo_action")) {
				ContactsService.startCustomLogoDownload(service);
			} else if(intent.getAction().equals("com.beldaren.cmcccontacts.action.get_adinfo")) {
				// The ADRESULT extra must be present, because getItems() is called on it directly.
				// Every such broadcast starts a new download thread.
				service.adResult = (ListResult)intent.getSerializableExtra("ADRESULT");
				service.adList = service.adResult.getItems();
				new AdDownloadThread(service, (byte)0).start();
			} else if((intent.getAction().equals("com.beldaren.cmcccontacts.action.get_push_w_all")) && (service.stateHandler != null)) {
				service.stateHandler.sendEmptyMessage(0);
			} 
		}
	}
}
