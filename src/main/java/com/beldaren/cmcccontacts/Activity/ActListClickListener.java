/*
 * Opens the full activity list screen LCActListUI when the view is clicked, expecting a result
 * under LCFindUI.requestReload.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class ActListClickListener implements View.OnClickListener {
	final LCFindUI activity;

	ActListClickListener(LCFindUI lCFindUI) {
		activity = lCFindUI;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, LCActListUI.class);
		activity.startActivityForResult(intent, LCFindUI.requestReload);
	}
}
