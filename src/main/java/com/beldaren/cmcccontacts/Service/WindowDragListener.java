/*
 * Drags the meeting panel. Every event records the raw touch point, touch down also captures the
 * window position and the touch origin, and move and up shift the window by the distance moved
 * through updateMeetingViewPosition.
 */
package com.beldaren.cmcccontacts.Service;

import android.view.MotionEvent;
import android.view.View;

final class WindowDragListener implements View.OnTouchListener {
	WindowDragListener(CallStateOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		overlay.meetingRawX = paramMotionEvent.getRawX();
		overlay.meetingRawY = paramMotionEvent.getRawY();
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			overlay.meetingWinX = CallStateOverlay.meetingParams.x;
			overlay.meetingWinY = CallStateOverlay.meetingParams.y;
			overlay.meetingDownX = overlay.meetingRawX;
			overlay.meetingDownY = overlay.meetingRawY;
			break;
		case MotionEvent.ACTION_MOVE:
			overlay.updateMeetingViewPosition();
			break;
		case MotionEvent.ACTION_UP:
			overlay.updateMeetingViewPosition();
			// The origin is cleared on release; the next touch down sets it again.
			overlay.meetingDownX = 0.0F;
			overlay.meetingDownY = 0.0F;
			break;
		}

		// Returning true consumes every event, so the view's own touch handling never runs.
		return true;
	}

	final CallStateOverlay overlay;
}
