/*
 * Default cancel-button action of the confirm dialog; it dismisses DialogUtils.currentDialog.
 */
package com.beldaren.cmcccontacts.Tools;

import android.view.View;

final class NegativeDismissListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		DialogUtils.currentDialog.dismiss();
	}
}
