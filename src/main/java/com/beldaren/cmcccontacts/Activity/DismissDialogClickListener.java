/*
 * Click handler that dismisses the main UI's message dialog and does nothing when no dialog has
 * been created yet.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final LCMainUI mainUI;

	DismissDialogClickListener(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void onClick(View paramView) {
		if (this.mainUI.messageDialog != null)
			this.mainUI.messageDialog.dismiss();
	}
}
