/*
 * Closes the post-delete confirmation dialog, which is kept in the shared loadingDialog field,
 * when cancel is pressed; nothing is deleted.
 */
package com.beldaren.friend.ui;

import android.view.View;

final class CancelPostDeleteListener implements View.OnClickListener {

	CancelPostDeleteListener(DeletePostClickListener listener) {
		parent = listener;
	}

	@Override
	public final void onClick(View v) {
		parent.adapter.mainUi.loadingDialog.dismiss();
	}

	final DeletePostClickListener parent;
}
