/*
 * Confirms the call: it closes the confirmation dialog and then places the call to the shown
 * number.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class CallConfirmYesListener implements android.view.View.OnClickListener {
	final CallConfirmClickListener owner;

	CallConfirmYesListener(CallConfirmClickListener callconfirmclicklistener) {
		owner = callconfirmclicklistener;
	}

	@Override
	public final void onClick(View view) {

		// Dismissed before PhoneUtils.call receives owner.shopName, the value the detail loader
		// read from the phone field.
		owner.owner.dialog.dismiss();
		PhoneUtils.call(owner.owner, owner.owner.shopName);

	}
}
