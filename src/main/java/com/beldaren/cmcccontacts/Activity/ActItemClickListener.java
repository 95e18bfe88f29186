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
		contactinfo.markChecked();
		Intent intent = new Intent(activity, LCACTBrowserUI.class);
		intent.putExtra("_url", contactinfo.getEmail());
		intent.putExtra("_flag", true);
		intent.putExtra("_title", contactinfo.getPhone());
		intent.putExtra("_from", 101);
		if (contactinfo.getPinyin().equals("share"))
			intent.putExtra("_shareurl", contactinfo.getPhotoUrl());
		activity.startActivityForResult(intent, LCFindUI.requestRefresh);
	}
}
