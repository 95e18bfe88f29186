/*
 * Filters the contact list as the user types. Each text change hands the whole current text to the
 * contact adapter's filter; the before and after hooks do nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactSearchWatcher implements TextWatcher {
	
	final LCLocalContactsActivity activity;
	
	ContactSearchWatcher(LCLocalContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// Skipped while the adapter is null. Text typed during that time is only applied on the
		// next change.
		if (activity.contactAdapter != null) {
			activity.contactAdapter.getFilter().filter(s);
		}		
	}
}
