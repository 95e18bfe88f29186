/*
 * Click handler that dismisses the main UI's companyDialog; it expects that dialog to exist
 * already.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissPanelClickListener implements View.OnClickListener {
	final LCMainUI mainUI;

	DismissPanelClickListener(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void onClick(View paramView) {
		this.mainUI.companyDialog.dismiss();
	}
}
