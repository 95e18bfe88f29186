/*
 * Cancel button of the share selection dialog; it closes mainUI.dialog without sending anything.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ShareCancelClickListener implements View.OnClickListener {
	final ShareHandler handler;

	ShareCancelClickListener(ShareHandler paramShareHandler) {
		handler = paramShareHandler;
	}

	public final void onClick(View paramView) {
		this.handler.mainUI.dialog.dismiss();
	}
}
