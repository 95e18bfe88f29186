/*
 * A plain ViewPager except for intercepting: any IllegalArgumentException thrown while the pager
 * decides whether to take a touch event is caught.
 */
package com.beldaren.friend.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable pages: a pinch can lift the pointer the pager tracks, and the pager's
 * bad pointer index then only ends the intercept instead of crashing.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			// Not intercepting leaves the event with the page's own view, so a zooming child keeps
			// getting the gesture.
			return false;
		}
	}
}
