/*
 * Drags the floating window. On touch down it saves the window's start position and the finger's
 * raw screen position in the activity. On each move and on release it asks the activity to place
 * the window again from those saved values.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {

	DragTouchListener(
			final LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}
	final LCMeetinghistoryrestoreUI activity;
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.rawX = event.getRawX();
		activity.rawY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.startX = activity.floatLayoutParams.x;
			activity.startY = activity.floatLayoutParams.y;
			activity.downRawX = activity.rawX;
			activity.downRawY = activity.rawY;
			break;
		case MotionEvent.ACTION_MOVE:
			activity.updateFloatPosition();
			break;
		case MotionEvent.ACTION_UP:

			activity.updateFloatPosition();
			activity.downRawX = 0;
			activity.downRawY = 0;
			break;
		}

		// Returning true consumes the down event, so the move and up events of the same gesture
		// keep arriving here.
		return true;
	
}}
