package com.beldaren.cmcccontacts.View;

import android.content.DialogInterface;

/**
 * Button handler that only closes the dialog; the item is kept but not used.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	final MessageListItem item;

	DismissClickListener(MessageListItem mli) {
		item = mli;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
