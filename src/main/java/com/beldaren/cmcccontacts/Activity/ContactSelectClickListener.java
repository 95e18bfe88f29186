/*
 * Returns a chosen person to the activity that opened the contact picker. The click builds a
 * result intent holding the person and tab index 0, sets RESULT_OK and closes the picker.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Data.TPerson;

final class ContactSelectClickListener implements View.OnClickListener {
	
	final ContactsSelectActivity activity;
	
	ContactSelectClickListener(ContactsSelectActivity activity, TPerson person) {
		this.activity = activity;
		this.person = person;
	}

	/**
	 * Bound at construction, so every click on this listener returns the same person.
	 */
	private final TPerson person;
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("select_person", person);
		intent.putExtra("selectTab", 0);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
