/*
 * Home-key callback that sets LCApplication.cancelled, records the time the app went to the
 * background and sends the whole task back.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.HomeKeyListener;

final class ExitCallback implements HomeKeyListener {

	final BaseFragmentActivity activity;


	ExitCallback(BaseFragmentActivity baseFragmentActivity) {
		this.activity = baseFragmentActivity;
	}

	@Override
	public final void onHomeKey() {
		LCApplication.cancelled = true;
		LCApplication.markBackgroundTime();
		// Passing true lets the task move back even when this activity is not the root of its
		// task.
		activity.moveTaskToBack(true);
	}

}
