/*
 * ContentObserver that calls its DoneCallback's onDone whenever the observed content changes;
 * notifications are delivered through the Handler it is built with.
 */
package com.beldaren.cmcccontacts.export;

import android.database.ContentObserver;
import android.os.Handler;

import com.beldaren.cmcccontacts.Service.ContactsService;
import com.beldaren.cmcccontacts.Service.DoneCallback;

public final class ContactsSyncObserver extends ContentObserver {
	ContactsService service;
	DoneCallback listener;

	public ContactsSyncObserver(ContactsService service, final DoneCallback listener, Handler handler) {
		super(handler);
		this.service = service;
		this.listener = listener;
	}

	@Override
	public final void onChange(boolean selfChange) {
		// A null listener is skipped, so the observer can be registered without a callback.
		if (this.listener != null)
			this.listener.onDone();
		super.onChange(selfChange);
	}
}
