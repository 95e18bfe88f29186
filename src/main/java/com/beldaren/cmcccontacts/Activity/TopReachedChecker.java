/*
 * Tells a pull view whether the news list may change state. It returns true only when a child
 * exists at the index of the first visible position and that child's top is exactly 0.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class TopReachedChecker implements
        com.beldaren.cmcccontacts.View.CanChangeCheck {
    final LCCompanyNewsActivity activity;

    TopReachedChecker(LCCompanyNewsActivity lcCompanyNewsActivity) {
        activity = lcCompanyNewsActivity;
    }

    @Override
	public final boolean canChange() {
		View itemView = activity.messageList.getChildAt(activity.messageList.getFirstVisiblePosition());
		boolean ret = false;
		if (itemView != null && itemView.getTop() == 0) {
			ret = true;

		}
		return ret;
	}
}
