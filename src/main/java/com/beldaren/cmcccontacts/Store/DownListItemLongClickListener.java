/*
 * On a long press in the download list, shows a list dialog whose menu and handler depend on
 * whether the entry's package is installed.
 */
package com.beldaren.cmcccontacts.Store;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.model.AppInfo;

final class DownListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final LCAppStoreDownListUI activity;
	
	DownListItemLongClickListener(LCAppStoreDownListUI activity) {
		super();
		this.activity = activity;
	}
	
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		AppInfo item = (AppInfo) this.activity.adapter.getItem(position);

		// The item's link is the package name for both the install check and the menu handlers.
		String packageName = item.getLink();
		if(DensityUtil.isInstalled(this.activity, packageName)) {
			// The dialog is stored on the activity so that either menu listener can dismiss it
			// after acting.
			this.activity.dialog = DialogUtils.createListDialog(
					this.activity,
					"请选择",
					LCAppStoreDownListUI.installedMenuItems,
					new DownListPackageMenuListener(this,
							packageName, position), activity.screenWidth);
		} else {
			this.activity.dialog = DialogUtils.createListDialog(
					this.activity,
					"请选择",
					LCAppStoreDownListUI.pendingMenuItems,
					new DownListDeleteMenuListener(this, item, 
							packageName, position), activity.screenWidth);
		}
		// Returning false reports the long press as not consumed.
		return false;
	}
}
