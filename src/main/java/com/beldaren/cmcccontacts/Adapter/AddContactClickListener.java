/*
 * Click handler for a call-log row's add button, which is shown only when no name was found; it
 * passes the row's number and the adapter's context to PhoneUtils.insertContact.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class AddContactClickListener implements View.OnClickListener {

	private final CallLogBean callLog;
	final CallLogAdapter adapter;

	AddContactClickListener(CallLogAdapter adapter, CallLogBean callLog) {
		this.adapter = adapter;
		this.callLog = callLog;
	}

	public final void onClick(View v) {
		PhoneUtils.insertContact(adapter.context, callLog.getNumber());
	}

}
