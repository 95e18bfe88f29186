/*
 * Carries out the choice from the long-press menu on a local app: index 0 launches it, 1 opens the
 * system app details settings, and 2 asks the system to uninstall it. Each action is keyed by the
 * package name in the item's link and closes the dialog afterwards. The indices must match the
 * order of LCAppStoreLocalUI.localMenuItems.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.model.AppInfo;

final class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
	final LocalItemLongClickListener outer;
	private final int position;

	PopupMenuItemClickListener(LocalItemLongClickListener outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView,
			View view, int menuIndex, long id) {
		AppInfo appInfo = (AppInfo) outer.activity.gridAdapter
				.getItem(this.position);

		if (menuIndex == 0) {
			Intent intent = DensityUtil.getLaunchIntent(outer.activity, appInfo.getLink());
			outer.activity.startActivity(intent);
			outer.activity.progressDialog.dismiss();
		}
		if (menuIndex == 1) {
			Intent i = new Intent();
			i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			i.setData(Uri.fromParts("package", appInfo.getLink(), null));

			outer.activity.startActivity(i);
			outer.activity.progressDialog.dismiss();
		}
		// Any other index does nothing and leaves the dialog open.
		if (menuIndex == 2) {
			Uri packageUri = Uri.parse("package:" + appInfo.getLink());
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageUri);
			uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			outer.activity.startActivity(uninstallIntent);
			outer.activity.progressDialog.dismiss();
		}
	}
}
