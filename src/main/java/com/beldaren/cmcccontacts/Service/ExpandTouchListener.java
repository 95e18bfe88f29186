/*
 * Counterpart of the collapse listener. On touch down it shows the centre section, swaps the arrow
 * buttons and sets the meeting window's height to the screen height minus 150 dp; on touch up it
 * sets the down-arrow image. Like the collapse listener, it needs the panel already built and
 * added by MeetingHandler.
 */
package com.beldaren.cmcccontacts.Service;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class ExpandTouchListener implements View.OnTouchListener {
	ExpandTouchListener(CallStateOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		Long cur = Long.valueOf(System.currentTimeMillis());

		if (cur - 1000L < 2000L)
			cur = Long.valueOf(System.currentTimeMillis());
		else if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			paramView.setBackgroundColor(Color.GRAY);
			overlay.hiddenCenterLayout.setVisibility(View.VISIBLE);
			overlay.freshUpButton.setVisibility(View.GONE);
			overlay.freshDownButton.setVisibility(View.VISIBLE);
			// The screen height is read from the default display each time; if dip2px(150)
			// returned 450 px, a 1920 px tall screen would give 1920 - 450 = 1470 px.
			DisplayMetrics localDisplayMetrics = new DisplayMetrics();
			CallStateOverlay.meetingWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
			CallStateOverlay.meetingParams.height = (-DensityUtil.dip2px(
					overlay.context, 150) + localDisplayMetrics.heightPixels);
			CallStateOverlay.meetingWindowManager.updateViewLayout(
					CallStateOverlay.meetingView, CallStateOverlay.meetingParams);
		} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			overlay.freshUpButton.setBackgroundResource(R.drawable.arrow_down);
		}
		// Returning false leaves the event to the view's own handling.
		return false;
	}

	final CallStateOverlay overlay;
}
