/*
 * Handler for contact query results. Message 17 takes the list stored under complet in the message
 * data, sets it as the application's contact list and broadcasts the group-update action. Every
 * message, including 17, is also passed to the base Handler.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;

import java.util.ArrayList;

final class UpdateHandler extends android.os.Handler {

	final ContactQueryHandler queryHandler;

	UpdateHandler(
	   ContactQueryHandler paramContactQueryHandler) {
		queryHandler = paramContactQueryHandler;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 17:
			Bundle data1 = paramMessage.getData();
			ArrayList temp1 = (ArrayList) data1.get("complet");
			((LCApplication) queryHandler.service.getApplication())
					.setContactList(temp1);
			Intent intent = new Intent("com.beldaren.legendcontact.action.update_group");
			queryHandler.service.sendBroadcast(intent);
			break;
		}
		super.handleMessage(paramMessage);
	}
}
