/*
 * Expands the floating status window on touch down. It shows the hidden center area and the up
 * button, hides the down button, sets the window height to 400 dp in pixels and applies the new
 * layout.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.MotionEvent;
import android.view.View;

import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class ExpandPanelTouchListener implements View.OnTouchListener {
	ExpandPanelTouchListener(
			final LCMeetinghistoryrestoreUI activity2) {
		this.activity=activity2;
	}
	final LCMeetinghistoryrestoreUI activity;
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity. hiddenCenterLayout.setVisibility(View.VISIBLE);
			activity. freshUpButton.setVisibility(View.VISIBLE);
			activity.freshDownButton.setVisibility(View.GONE);
			activity.floatLayoutParams.height = DensityUtil
					.dip2px(activity, 400);
			activity.windowManager.updateViewLayout(activity.floatView,
					activity.floatLayoutParams);
		}
		// Returning false leaves the event free for the view's other handlers.
		return false;
		
	}
};
