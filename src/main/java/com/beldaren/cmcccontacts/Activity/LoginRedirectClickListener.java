/*
 * Dismisses the message dialog if there is one and opens the LCLoginC activity. The intent is
 * built from LCApplication.appContext but launched through mainUI.startActivity, so it starts from
 * an activity rather than from the application context.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;

final class LoginRedirectClickListener implements View.OnClickListener {
	final LCMainUI mainUI;

	LoginRedirectClickListener(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void onClick(View paramView) {
		if (this.mainUI.messageDialog != null)
			this.mainUI.messageDialog.dismiss();
		Intent localIntent = new Intent(LCApplication.appContext,
				LCLoginC.class);
		this.mainUI.startActivity(localIntent);
	}
}
