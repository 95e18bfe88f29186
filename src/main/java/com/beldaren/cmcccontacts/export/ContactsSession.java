/*
 * The constructor queries every contact, sorted by display name with localized collation, and
 * creates two ContactQueryHandler instances; only the second is given the export callback. reload
 * then starts a new query through the first.
 */
package com.beldaren.cmcccontacts.export;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContactsSession {

	ContentResolver resolver;
	Cursor cursor;
	
	ContactQueryHandler fullQueryHandler;
	JSONArray jsonContacts;
	JSONObject jsonRoot;
	private Context context;
	int contactCount = 0;
	int photoCount = 0;
	private ContactQueryHandler nameQueryHandler;
	
	public ContactsSession(Context context, ExportCallback callback) {
		this.context = context;
		this.resolver = this.context.getContentResolver();
		// This query runs synchronously on the thread that constructs the session.
		this.cursor = this.resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		nameQueryHandler = new ContactQueryHandler(this, resolver);
		this.fullQueryHandler = new ContactQueryHandler(this, resolver, callback);
		this.jsonContacts = new JSONArray();
		this.jsonRoot = new JSONObject();
	}
	
	public final void reload() {
		// Unlike the constructor's query, this one has no sort order.
		this.nameQueryHandler.startQuery(0, null, ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
	}
}
