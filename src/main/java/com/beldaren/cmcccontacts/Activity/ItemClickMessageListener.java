/*
 * Click handler for a dialog list. It closes the message dialog and forwards the clicked position
 * as arg1 of a Message given at construction, then sends it to LCMainUI.mainHandler. The what
 * value of that Message, chosen by whoever builds the listener, selects the handler branch.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickMessageListener implements
		AdapterView.OnItemClickListener {
	final LCMainUI mainUI;
	private final Message message;

	ItemClickMessageListener(LCMainUI paramMainUI, Message paramMessage) {
		this.mainUI = paramMainUI;
		this.message = paramMessage;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		LCMainUI.closeDialog(this.mainUI.messageDialog);
		this.message.arg1 = paramInt;
		LCMainUI.mainHandler.sendMessage(this.message);
		this.mainUI.messageDialog.dismiss();
	}
}
