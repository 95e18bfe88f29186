/*
 * Returns true for ACTION_MOVE, which consumes move events on the view it is attached to, so that
 * view's own handling does not see them; all other actions pass through.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.MotionEvent;
import android.view.View;

final class MoveTouchListener implements android.view.View.OnTouchListener {
    final LCComposeMessageUI activity;

    MoveTouchListener(LCComposeMessageUI lccomposemessageui) {

        activity = lccomposemessageui;
    }

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean b = false;
		if (event.getAction() == MotionEvent.ACTION_MOVE){
			b = true;
		}
		return b;
	}
}
