package com.beldaren.cmcccontacts.Activity;

final class ComposeCallbackHandler implements
        com.beldaren.cmcccontacts.Adapter.ChatDataListener {
    final LCComposeMessageUI activity;

    ComposeCallbackHandler(LCComposeMessageUI lccomposemessageui) {

        activity = lccomposemessageui;
    }

    @Override
	public final void onDataChanged() {
		// A data change only marks the data as changed, while a content change calls
		// loadMessages.
		LCComposeMessageUI.markDataChanged(activity);
	}

	@Override
	public final void onContentsChanged() {
		activity.loadMessages();
	}
	
}
