/*
 * Touch listener on the panel's collapse button. On touch down it hides the centre section, swaps
 * which arrow button is visible and shrinks the meeting window to 130 dp; on touch up it sets the
 * arrow image. It writes CallStateOverlay's static meetingParams and meetingView, so
 * MeetingHandler must have built and added the panel first.
 */
package com.beldaren.cmcccontacts.Service;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class CollapseTouchListener implements View.OnTouchListener {
	CollapseTouchListener(CallStateOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		Long cur = Long.valueOf(System.currentTimeMillis());
		if (cur - 1000L < 2000L)
			cur = Long.valueOf(System.currentTimeMillis());
		else if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			paramView.setBackgroundColor(Color.GRAY);
			overlay.hiddenCenterLayout.setVisibility(View.GONE);
			overlay.freshDownButton.setVisibility(View.GONE);
			overlay.freshUpButton.setVisibility(View.VISIBLE);
			CallStateOverlay.meetingParams.height = DensityUtil.dip2px(
					overlay.context, 130);
			CallStateOverlay.meetingWindowManager.updateViewLayout(
					CallStateOverlay.meetingView, CallStateOverlay.meetingParams);
		} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			overlay.freshDownButton.setBackgroundResource(R.drawable.arrow_up);
		}
		// Returning false leaves the event to the view's own handling.
		return false;
	}

	final CallStateOverlay overlay;
}
