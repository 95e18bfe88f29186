/*
 * Handles taps in the local app grid. The trailing add cell, found by a position equal to the
 * adapter's data size, opens LCAppStoreAppsUI. Any other cell launches the app whose package name
 * is stored in the item's link.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.model.AppInfo;

/**
 * 
 * 本地应用点击监听，最后一格打开应用列表
 */
final class LocalItemClickListener implements AdapterView.OnItemClickListener {
	final LCAppStoreLocalUI activity;

	LocalItemClickListener(LCAppStoreLocalUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView,
			View view, int position, long id) {
		// The check must come before getItem, which has no item at the add cell.
		if (position == this.activity.gridAdapter.getDataSize()) {
			Intent intent = new Intent(this.activity,
					LCAppStoreAppsUI.class);
			this.activity.startActivity(intent);
		} else {
			AppInfo appInfo = (AppInfo) this.activity.gridAdapter
					.getItem(position);
			Intent launchIntent = DensityUtil.getLaunchIntent(activity, appInfo.getLink());
			activity.startActivity(launchIntent);
		}
	}
}
