/*
 * Opens activity.flowUrl in LCBrowserUINew with the title 套餐余量, _from -1 and the bottom bar turned
 * off, as a plain launch with no result.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class PackageUsageClickListener implements View.OnClickListener {
	final LCFindUI activity;

	PackageUsageClickListener(LCFindUI lCFindUI) {
		activity = lCFindUI;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, LCBrowserUINew.class);
		intent.putExtra("_url", activity.flowUrl);
		intent.putExtra("_flag", true);
		intent.putExtra("_title", "套餐余量");
		intent.putExtra("_from", -1);
		intent.putExtra("_bottombar", false);
		activity.startActivity(intent);
	}
}
