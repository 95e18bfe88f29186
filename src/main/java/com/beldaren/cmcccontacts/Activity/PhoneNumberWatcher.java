/*
 * Passes the login name text to the login screen only when it has exactly 11 characters. Every
 * other length, including empty or null, passes an empty string.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneNumberWatcher implements TextWatcher {
	
	final LCLoginC loginActivity;
	
	PhoneNumberWatcher(LCLoginC activity) {
		loginActivity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {

	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Example: 10 typed characters pass "", the 11th passes the full text, and a 12th resets
		// it to "".
		if(s != null && s.length() == 11){
			loginActivity.updatePhoneNumber(s);
		}else{
			loginActivity.updatePhoneNumber("");
		}
	}
}
