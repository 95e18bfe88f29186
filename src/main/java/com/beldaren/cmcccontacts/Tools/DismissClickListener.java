/*
 * Click handler that closes the dialog in DialogUtils.currentDialog when one exists and is
 * showing.
 */
package com.beldaren.cmcccontacts.Tools;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	DismissClickListener() {
	}

	@Override
	public final void onClick(View v) {
		if (DialogUtils.currentDialog != null && DialogUtils.currentDialog.isShowing())
			DialogUtils.currentDialog.dismiss();
	}

}
