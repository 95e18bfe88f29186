/*
 * Opens activity.balanceUrl in LCBrowserUINew with the title 话费余额 and the bottom bar turned off,
 * as a plain launch that expects no result.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class BalanceClickListener implements View.OnClickListener {
	final LCFindUI activity;

	BalanceClickListener(LCFindUI lCFindUI) {
		activity = lCFindUI;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, LCBrowserUINew.class);
		// balanceUrl is read at click time, so whatever value the activity holds at that moment is
		// the page that opens.
		intent.putExtra("_url", activity.balanceUrl);
		intent.putExtra("_flag", true);
		intent.putExtra("_title", "话费余额");
		intent.putExtra("_from", -1);
		intent.putExtra("_bottombar", false);
		activity.startActivity(intent);
	}
}
