/*
 * Selects position getCount on the news list, one past its last row, to move the list to its end.
 */
package com.beldaren.cmcccontacts.Activity;

final class ScrollToBottomTask2 implements Runnable {
    final LCCompanyNewsActivity activity;

    ScrollToBottomTask2(LCCompanyNewsActivity lcCompanyNewsActivity) {
        activity = lcCompanyNewsActivity;
    }

    @Override
	public final void run() {
		activity.messageList.setSelection(activity.messageList.getCount());
	}
}
