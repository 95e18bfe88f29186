/*
 * Starts an AvatarDownloader thread over the members of mainUI.contactStore, then closes the
 * update dialog and continues startup without waiting for the download to finish.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.AvatarDownloader;

final class DownloadStartClickListener implements View.OnClickListener {
	final LCMainUI mainUI;

	DownloadStartClickListener(LCMainUI paramMainUI) {
		mainUI = paramMainUI;
	}

	public final void onClick(View paramView) {
		new AvatarDownloader(this.mainUI.contactStore.getMembers()).start();
		this.mainUI.updateDialog.dismiss();
		this.mainUI.continueStartup();
	}
}
