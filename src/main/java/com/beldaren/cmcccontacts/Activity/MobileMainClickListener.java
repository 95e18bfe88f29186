/*
 * Starts MobileMainUI from the find screen on click, with no extras and no result expected.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.find.ui.MobileMainUI;

final class MobileMainClickListener implements View.OnClickListener {
	final LCFindUI activity;

	MobileMainClickListener(LCFindUI lCFindUI) {
		activity = lCFindUI;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, MobileMainUI.class);
		activity.startActivity(intent);
	}
}
