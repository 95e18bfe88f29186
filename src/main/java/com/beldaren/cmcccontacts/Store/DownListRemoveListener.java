/*
 * Removes one entry from the download list and cancels its download. The row index and app are
 * fixed when the listener is built, so finishedList must not shift before the click.
 */
package com.beldaren.cmcccontacts.Store;

import android.view.View;

import com.beldaren.cmcccontacts.model.AppInfo;

final class DownListRemoveListener implements View.OnClickListener {

	final LCAppStoreDownListUI activity;
	private final int index;
	private final AppInfo app;
	
	DownListRemoveListener(LCAppStoreDownListUI activity, int index, AppInfo app) {
		this.activity = activity;
		this.index = index;
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		activity.finishedList.remove(index);
		activity.adapter.setItems(activity.finishedList);
		activity.adapter.notifyDataSetChanged();
		activity.cancelDownload(app);
		activity.dialog.dismiss();
	}
}
