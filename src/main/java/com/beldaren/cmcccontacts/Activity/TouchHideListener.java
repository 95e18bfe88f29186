/*
 * On a touch down, hides the more panel if it is visible and also hides the soft keyboard. It then
 * returns false, so the touched view still handles the event.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideListener implements android.view.View.OnTouchListener {
    final LCComposeMessageUI activity;

    TouchHideListener(LCComposeMessageUI lccomposemessageui) {

        activity = lccomposemessageui;
    }

    @Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		// Action 0 is MotionEvent.ACTION_DOWN.
		if (motionevent.getAction() == 0) {
			if (activity.moreLayout.getVisibility() == View.VISIBLE) activity.hideMorePanel();
			activity.hideSoftInput();

		}
		return false;
	}
}
