/*
 * Starts YellowMainUI from the find screen on click, with no extras and no result expected.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.find.ui.YellowMainUI;

final class YellowMainClickListener implements View.OnClickListener {
	final LCFindUI activity;

	YellowMainClickListener(LCFindUI lCFindUI) {
		activity = lCFindUI;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, YellowMainUI.class);
		activity.startActivity(intent);
	}
}
