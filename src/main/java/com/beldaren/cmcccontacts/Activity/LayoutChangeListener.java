/*
 * Reacts to size changes of a view in LCComposeMessageUI. Growth of more than 200 refreshes the
 * messages, and every change scrolls toward the bottom by the old value minus the new, e.g. 800 to
 * 500 passes 300.
 */
package com.beldaren.cmcccontacts.Activity;

final class LayoutChangeListener implements
        com.beldaren.cmcccontacts.View.SizeChangedListener {
    final LCComposeMessageUI activity;

    LayoutChangeListener(LCComposeMessageUI lccomposemessageui) {

        activity = lccomposemessageui;
    }

    @Override
	public final void onSizeChanged(int oldValue, int newValue) {
		if (newValue - oldValue > 200) activity.refreshMessages();
		LCComposeMessageUI.scrollToBottom(activity, oldValue - newValue);
	}
}
