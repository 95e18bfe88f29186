/*
 * OK button of the update-check error dialog; it closes mainUI.messageDialog through
 * LCMainUI.dismissDialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class UpdateErrorOkListener implements View.OnClickListener {
	final UpdateCheckReceiver receiver;

	UpdateErrorOkListener(UpdateCheckReceiver paramReceiver) {
		receiver = paramReceiver;
	}

	public final void onClick(View paramView) {
		LCMainUI.dismissDialog(this.receiver.mainUI.messageDialog);
	}
}
