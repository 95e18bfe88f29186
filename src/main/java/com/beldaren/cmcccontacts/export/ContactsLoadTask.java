/*
 * Loads the device's contacts into one department on a background thread and passes it to an
 * optional Handler. onPreExecute posts message 7. doInBackground reads the cursor given to
 * execute, builds one person per row and fills each person's details with fillContactDetails.
 * onPostExecute retains the department and posts it, in message 17, as the serializable
 * "localContacts". The task owns the cursor and closes it when reading ends.
 */
package com.beldaren.cmcccontacts.export;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TField;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

public final class ContactsLoadTask extends AsyncTask  {

	private Handler handler = null;
	/**
	 * Used by the static fillContactDetails, so LCApplication.appContext must be set before this
	 * class is first loaded.
	 */
	static ContentResolver resolver = LCApplication.appContext.getContentResolver();

	public ContactsLoadTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		Message message = new Message();
		message.what = 7;
		if (handler != null) {
			handler.sendMessage(message);
		}
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		TDepartment phoneContacts = readContacts((Cursor[])params);
		return phoneContacts;
	}

	@Override
	protected void onPostExecute(Object result) {
		TDepartment department = (TDepartment) result;		
		Message message = new Message();
		message.what = 17;
		Bundle data = new Bundle();
		department.retain();
		data.putSerializable("localContacts", department);
		message.setData(data);
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

	/**
	 * Columns are read by index, so the cursor must have the contact id at 0, the sort key at 1
	 * and the photo id at 2. Cancellation or any exception ends the loop, and the persons added so
	 * far are returned.
	 */
	private TDepartment readContacts(Cursor... params) {
		TDepartment department = new TDepartment();
		Cursor contactCursor = params[0];
		try {
			department.setName("本机联系人");
			while (contactCursor.moveToNext() && !isCancelled()) {
				int contactId = contactCursor.getInt(0);
				int photoId = contactCursor.getInt(2);
				
				TPerson person = new TPerson();
				person.addField(new TField("sort_key", contactCursor.getString(1), null));
				person.addField(new TField("id", contactId + "", null));
				if (photoId > 0) {
					person.addField(new TField("photo_id", contactCursor.getInt(2) + "", null));
				}
				fillContactDetails(person);
				department.addPerson(person);
			
			}
		} catch (Exception ex) {
		} finally {
			if (contactCursor != null) {
				contactCursor.close();
			}
		}
		
		return department;
	}
	
	/**
	 * Resets the person to a placeholder name, then rebuilds its detail fields from the data rows
	 * of the contact whose id field it carries. A structured-name row with a value replaces the
	 * placeholder.
	 */
	public static void fillContactDetails(TPerson person) {
		try {
			person.setName("无名称");
			// Walks from the last field down so that removing one does not shift the fields still
			// to be checked. Only the five key fields are kept, so a person can be refilled
			// without duplicating details.
			int poi = person.fieldsSize() - 1;
			while (poi >= 0) {
				String fieldName = person.Fields(poi).name();
				if (!fieldName.equals("id") && !fieldName.equals("sort_key") &&
						!fieldName.equals("photo_id") && !fieldName.equals("times_contacted") && 
						!fieldName.equals("last_time_contacted")) {
					person.removeFieldAt(poi);
				}
				poi --;
			}
			Uri contentUri = Uri.parse("content://com.android.contacts/contacts/" + person.getFieldValue("id") + "/data");
			// Phone.NUMBER is the generic data1 column, so each row yields the main value of its
			// kind, such as the display name, email address or company.
			Cursor details = resolver.query(contentUri, new String[]{Phone.NUMBER, ContactsContract.Contacts.Data.MIMETYPE}, null, null, null);
			if (details == null) {
				if (details != null) {
					details.close();
				}
				return;
			}
			try {
				while(details.moveToNext()) {  
					String value = details.getString(0);
					// Longer values are cut to their first 1023 characters.
					if (null != value && value.length() > 1024) {
						value = value.substring(0, 1023);
					}
					String type = details.getString(1);
					if (ChatTextUtils.isBlank(value)) {
						continue;
					}
					// Each row adds one field, so two phone rows give two phone fields; other MIME
					// types are ignored.
					if(type.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)){
						person.setName(value);
					} else if(type.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)){
						person.addField(new TField("电话", value, null));
					} else if(type.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)){
						person.addField(new TField("EMAIL", value, null));
					} else if(type.equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)){
						person.addField(new TField("地址", value, null));
					} else if(type.equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
						person.addField(new TField("组织", value, null));
					} else if(type.equals(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)) {
						person.addField(new TField("IM", value, null));
					} else if(type.equals(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)) {
						person.addField(new TField("备注", value, null));
					}
				}
			} catch(Exception e) {
			} finally  {
				if (details != null) {
					details.close();
				}
			}
		} catch(Exception ex) {
			
		}
	}
}
