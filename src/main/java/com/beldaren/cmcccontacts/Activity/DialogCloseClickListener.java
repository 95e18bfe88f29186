/*
 * Closes the main UI's update dialog and resumes startup through continueStartup, without starting
 * any download.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
	final LCMainUI mainUI;

	DialogCloseClickListener(LCMainUI paramLCMainUI) {
		mainUI = paramLCMainUI;
	}

	public final void onClick(View paramView) {

        this.mainUI.updateDialog.dismiss();
        this.mainUI.continueStartup();
	}
}
