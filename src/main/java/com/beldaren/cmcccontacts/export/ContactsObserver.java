/*
 * Calls the DoneCallback's onDone on every change this observer is notified of, delivered through
 * the Handler given to the constructor, then defers to ContentObserver.onChange.
 */
package com.beldaren.cmcccontacts.export;

import android.database.ContentObserver;
import android.os.Handler;

import com.beldaren.cmcccontacts.Service.ContactsService;
import com.beldaren.cmcccontacts.Service.DoneCallback;

public final class ContactsObserver extends ContentObserver {
	
	ContactsService service;
	DoneCallback listener;
	
	public ContactsObserver(ContactsService service,
			DoneCallback listener, Handler handler) {
		super(handler);
		this.service = service;
		this.listener = listener;
	}

	@Override
	public final void onChange(boolean selfChange) {
		// With a null listener, a change does nothing here.
		if (this.listener != null) {
			this.listener.onDone();
		}
		super.onChange(selfChange);
	}	
}
