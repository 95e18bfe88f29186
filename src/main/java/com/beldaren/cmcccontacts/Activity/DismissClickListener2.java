/*
 * Closes the confirm dialog held by the receiver's mainUi activity. That dialog must exist when
 * the click arrives.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
	
	final UnreadReceiver receiver;
	
	DismissClickListener2(UnreadReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public final void onClick(View view) {
		receiver.mainUi.confirmDialog.dismiss();
	}
}
