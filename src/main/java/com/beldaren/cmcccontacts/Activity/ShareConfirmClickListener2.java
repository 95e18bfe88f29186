/*
 * Confirm button of the share dialog. It closes the dialog, then sends message 1 so the handler
 * shows the progress panel and starts FirstShareThread.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ShareConfirmClickListener2 implements View.OnClickListener {
	final ShareHandler handler;

	ShareConfirmClickListener2(ShareHandler paramShareHandler) {
		handler = paramShareHandler;
	}

	public final void onClick(View paramView) {
		this.handler.mainUI.dialog.dismiss();
		this.handler.mainUI.uiHandler.sendEmptyMessage(1); // start sharing
	}
}
