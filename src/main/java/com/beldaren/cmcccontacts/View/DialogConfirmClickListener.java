package com.beldaren.cmcccontacts.View;

import android.view.View;

/**
 * Forwards the confirm click to the dialog's backListener, with a null dialog argument.
 */
final class DialogConfirmClickListener implements View.OnClickListener {
	final ChooserPanelView dialog;

	DialogConfirmClickListener(ChooserPanelView dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if (dialog.backListener != null) {
			dialog.backListener.onClick(null);
		}
	}
}
