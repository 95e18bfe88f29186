/*
 * Forwards a tap on a row's dial button to the adapter's CallLogSelectListener; when no listener
 * was supplied, the tap does nothing.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.CallLogBean;

final class CallLogSelectClickListener implements View.OnClickListener {

	private final CallLogBean callLog;
	final CallLogAdapter adapter;

	CallLogSelectClickListener(CallLogAdapter adapter, CallLogBean callLog) {
		this.adapter = adapter;
		this.callLog = callLog;
	}

	public final void onClick(View v) {
		if (adapter.callLogListener != null) {
			adapter.callLogListener.onCallLogSelected(callLog);
		}
	}

}
