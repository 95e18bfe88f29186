/*
 * Dialog button handler that starts AppDataManager's update thread with the SHOW_PROGRESS action
 * string and clears mainUI.noticeShown so the notice can appear again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.DialogInterface;

import com.beldaren.cmcccontacts.App.AppDataManager;

final class ShowProgressClickListener implements DialogInterface.OnClickListener {
	final LCMainUI mainUI;

	ShowProgressClickListener(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		AppDataManager.startUpdateThread("beldaren.action.SHOW_PROGRESS");
		this.mainUI.noticeShown = false;
	}
}
