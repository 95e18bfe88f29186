/*
 * Handles the cancel button of the delete-meeting dialog from MeetingItemLongClickListener by
 * cancelling the dialog, which leaves the history untouched.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.DialogInterface;

final class CancelDialogListener implements
		DialogInterface.OnClickListener {
	CancelDialogListener(MeetingItemLongClickListener activity) {
		owner=activity;
	}
	final MeetingItemLongClickListener owner;
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
	}

}
