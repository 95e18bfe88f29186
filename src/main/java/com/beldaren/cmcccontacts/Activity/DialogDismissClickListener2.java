/*
 * Dismisses the message dialog and finishes the login activity if one is still recorded. If a data
 * broadcast has set mainUI.notified, it shows the data-update dialog and clears the flag;
 * otherwise it continues startup.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DialogDismissClickListener2 implements View.OnClickListener {
	final LCMainUI mainUI;

	DialogDismissClickListener2(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void onClick(View paramView) {
        this.mainUI.messageDialog.dismiss();
        if (LCLoginC.currentActivity != null)
            LCLoginC.currentActivity.finish();
        if (this.mainUI.notified) {
            this.mainUI.showDataUpdateDialog();
            this.mainUI.notified = false;
        }else{
            this.mainUI.continueStartup();
        }

	}
}
