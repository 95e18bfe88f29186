/*
 * Closes the share-select screen's tip dialog on click, exactly as CancelDismissListener does,
 * with no other action on confirm.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {
	private final ShareSelectPersonMessageHandler holder;

	ConfirmDismissListener(ShareSelectPersonMessageHandler holder) {
		this.holder = holder;
	}

	@Override
    public final void onClick(View v) {
		this.holder.personUi.tipDialog.dismiss();
	}
}
