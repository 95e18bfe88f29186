/*
 * Opens the tapped activity item in LCACTBrowserUI after marking it read. It passes the item's
 * URL, its phone value as the title and, for share items, a share URL, and expects a result under
 * LCFindUI.requestRefresh.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.model.ContactInfo;

final class ActItemClickListener implements AdapterView.OnItemClickListener {
	final LCFindUI activity;

	ActItemClickListener(LCFindUI lCFindUI) {
		activity = lCFindUI;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		ContactInfo contactinfo = (ContactInfo) activity.actAdapter
				.getItem(i);
		contactinfo.markRead();
		Intent intent = new Intent(activity, LCACTBrowserUI.class);
		intent.putExtra("_url", contactinfo.getUrl());
		intent.putExtra("_flag", true);
		intent.putExtra("_title", contactinfo.getPhone());
		intent.putExtra("_from", 101);
		if (contactinfo.getType().equals("share"))
			intent.putExtra("_shareurl", contactinfo.getShareUrl());
		activity.startActivityForResult(intent, LCFindUI.requestRefresh);
	}
}
