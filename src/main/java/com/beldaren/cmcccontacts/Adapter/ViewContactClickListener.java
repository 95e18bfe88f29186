/*
 * Attached to a call-log row's card button; opens the person through PhoneUtils.openPersonInfo.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class ViewContactClickListener implements View.OnClickListener {

	private final TPerson contact;
	final CallLogAdapter adapter;

	ViewContactClickListener(CallLogAdapter adapter, TPerson contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	public final void onClick(View v) {
		// The card button also shows for unmatched numbers that have a name, where contact is
		// null.
		if (contact != null) {
			PhoneUtils.openPersonInfo(adapter.context, contact);
		}

	}

}
