/*
 * Forwards chat data callbacks to LCComposeMessageUI: a data change calls the static
 * reloadMessages with the activity, while a contents change calls the activity's loadMessages
 * directly.
 */
package com.beldaren.cmcccontacts.Activity;

final class ComposeCallbackHandler implements
        com.beldaren.cmcccontacts.Adapter.ChatDataListener {
    final LCComposeMessageUI activity;

    ComposeCallbackHandler(LCComposeMessageUI lccomposemessageui) {

        activity = lccomposemessageui;
    }

    @Override
	public final void onDataChanged() {
		LCComposeMessageUI.reloadMessages(activity);
	}

	@Override
	public final void onContentsChanged() {
		activity.loadMessages();
	}
	
}
