/*
 * Opens LCCallLogDetails for one call-log entry when its row's record button is tapped. The entry
 * is put in the intent as a Serializable extra under "_data", and the activity is started from the
 * adapter's context.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCCallLogDetails;
import com.beldaren.cmcccontacts.Bean.CallLogBean;

final class CallLogDetailsClickListener implements View.OnClickListener {

	private final CallLogBean callLog;
	final CallLogAdapter adapter;

	CallLogDetailsClickListener(CallLogAdapter adapter, CallLogBean callLog) {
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
