package com.beldaren.cmcccontacts.View;

import android.content.DialogInterface;
import android.view.View;

/**
 * Button handler that only closes the dialog; the item is kept but not used. As a view click
 * handler it closes the owning popup; the clicked view is ignored.
 */
final class DismissClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
	final MessageListItem item;
	final ServiceManagerPopwindow popwindow;

	DismissClickListener(MessageListItem mli) {
		item = mli;
		popwindow = null;
	}

	DismissClickListener(ServiceManagerPopwindow service_manager_popwindow) {
		item = null;
		popwindow = service_manager_popwindow;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}

	@Override
	public final void onClick(View view) {
		popwindow.dismiss();
	}
}
