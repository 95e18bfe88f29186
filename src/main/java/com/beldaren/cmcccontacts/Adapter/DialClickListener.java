/*
 * Listener that CallLogAdapter attaches to a row's send-message button; a tap passes the row's
 * number and the adapter's context to PhoneUtils.openSmsComposer.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class DialClickListener implements View.OnClickListener {

	private final CallLogBean callLog;
	final CallLogAdapter adapter;

	DialClickListener(CallLogAdapter adapter, CallLogBean callLog) {
		this.adapter = adapter;
		this.callLog = callLog;
	}

	public final void onClick(View v) {
		PhoneUtils.openSmsComposer(adapter.context, callLog.getNumber());
	}

}
