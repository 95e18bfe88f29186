/*
 * Reports whether the news list in LCCompanyNewsActivity is scrolled fully to its end, which lets
 * a switching view decide whether it may switch.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class BottomReachedChecker implements
        com.beldaren.cmcccontacts.View.CanSwitchCheck {
    final LCCompanyNewsActivity activity;

    BottomReachedChecker(LCCompanyNewsActivity lcCompanyNewsActivity) {
        activity = lcCompanyNewsActivity;
    }

    @Override
	public final boolean canSwitch() {
		View lastItemView = activity.messageList.getChildAt(activity.messageList.getChildCount() - 1);
		// Both tests must hold: the last attached child ends within the list's height, and it is
		// the adapter's last row, e.g. 10 rows needs last visible position 9.
		boolean canBottom = lastItemView.getBottom() <= activity.messageList.getHeight();
		return canBottom && activity.messageList.getLastVisiblePosition() == activity.messageList.getAdapter().getCount() - 1;
	}
}
