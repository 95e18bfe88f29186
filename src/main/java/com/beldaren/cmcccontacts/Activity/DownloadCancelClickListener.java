/*
 * Positive button of the download dialog. It only hides the loading dialog and leaves the running
 * download untouched, so the download continues in the background.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DownloadCancelClickListener implements View.OnClickListener {
	final DownloadClickListener2 downloadListener;

	DownloadCancelClickListener(DownloadClickListener2 paramListener) {
		downloadListener = paramListener;
	}

	public final void onClick(View paramView) {
		this.downloadListener.mainUI.loadingDialog.dismiss();
	}
}
