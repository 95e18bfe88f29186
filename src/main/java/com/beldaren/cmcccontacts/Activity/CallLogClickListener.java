/*
 * Click handler for one recent-call cell that passes the entry's number to PhoneUtils.call, with
 * the owning LCContactsUI as context.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class CallLogClickListener implements View.OnClickListener {
	final RecentContactsAdapter adapter;
	private final CallLogBean callLog;
	CallLogClickListener(RecentContactsAdapter recentContactsAdapter,
			CallLogBean call) {
		this.adapter = recentContactsAdapter;
		this.callLog = call;
	}
	
	@Override
	public final void onClick(View v) {
		PhoneUtils.call(adapter.contactsUi, callLog.getNumber());
	}
}
