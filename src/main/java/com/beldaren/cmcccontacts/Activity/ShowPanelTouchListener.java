/*
 * Collapses the floating status window on touch down, the reverse of ExpandPanelTouchListener. It
 * hides the center area and the up button, shows the down button, sets the window height to 130 dp
 * in pixels and applies the new layout.
 */
package com.beldaren.cmcccontacts.Activity;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class ShowPanelTouchListener implements View.OnTouchListener {
	ShowPanelTouchListener(
			final LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}
	final LCMeetinghistoryrestoreUI activity;
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hiddenCenterLayout.setVisibility(View.GONE);
			activity.freshUpButton.setVisibility(View.GONE);
			activity.freshDownButton.setVisibility(View.VISIBLE);
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			activity.floatLayoutParams.height = DensityUtil
					.dip2px(activity, 130);
			activity.windowManager.updateViewLayout(activity.floatView,
					activity.floatLayoutParams);
		}
		// Returning false lets the touched view still handle the event, for example as a click.
		return false;
	
}}
