/*
 * Dialog button handler that only clears mainUI.noticeShown, so the notice state is reset whenever
 * the dialog is answered.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.DialogInterface;

final class ResetFlagClickListener implements DialogInterface.OnClickListener {
	final LCMainUI mainUI;

	ResetFlagClickListener(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.mainUI.noticeShown = false;
	}
}
