/*
 * Filters the local contact list while the user types by passing each changed text to the contact
 * adapter's filter. Only onTextChanged acts; the other two hooks are empty.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher3 implements TextWatcher {
	final LocalContactFragment fragment;
	
	SearchTextWatcher3(LocalContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public final void afterTextChanged(Editable editable) {
    	
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    	
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Text typed before the adapter exists is ignored. The Android Filter runs asynchronously,
        // so the list updates after this returns.
        if (fragment.contactAdapter != null) {
        	fragment.contactAdapter.getFilter().filter(charSequence);
        }
    }
}
