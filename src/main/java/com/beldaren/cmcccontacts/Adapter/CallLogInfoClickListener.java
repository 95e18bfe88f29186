/*
 * Opens LCCallLogDetails when a row's info icon is tapped. The tapped CallLogBean is passed as a
 * Serializable extra under "_data", and the activity is started from CallLogAdapter's context.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCCallLogDetails;
import com.beldaren.cmcccontacts.Bean.CallLogBean;

final class CallLogInfoClickListener implements View.OnClickListener {

	private final CallLogBean callLog;
	final CallLogAdapter adapter;

	CallLogInfoClickListener(CallLogAdapter adapter, CallLogBean callLog) {
		this.adapter = adapter;
		this.callLog = callLog;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, LCCallLogDetails.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("_data", callLog);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

}
