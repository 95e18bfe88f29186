/*
 * Dismisses the call confirmation dialog without calling, reaching it through the click listener
 * that created it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CallConfirmNoListener implements android.view.View.OnClickListener {
	final CallConfirmClickListener owner;

	CallConfirmNoListener(CallConfirmClickListener callconfirmclicklistener) {
		owner = callconfirmclicklistener;
	}

	public final void onClick(View view) {
		owner.owner.dialog.dismiss();

	}
}
