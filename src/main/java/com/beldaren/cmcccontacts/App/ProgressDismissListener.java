/*
 * When the dialog it is attached to is dismissed, this listener also dismisses
 * ShowProgressReceiver's static progress dialog if one exists.
 */
package com.beldaren.cmcccontacts.App;

import android.content.DialogInterface;

final class ProgressDismissListener implements
		android.content.DialogInterface.OnDismissListener {
	final ShowProgressReceiver receiver;

	ProgressDismissListener(ShowProgressReceiver paramShowProgressReceiver) {
		receiver = paramShowProgressReceiver;
	}

	public final void onDismiss(DialogInterface dialog) {
		if (ShowProgressReceiver.progressDialog != null) {
			ShowProgressReceiver.progressDialog.dismiss();
		}
	}
}
