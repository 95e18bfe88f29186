/*
 * Horizontal pager: every child is measured at the layout's own size and laid in a row, and
 * scrollX chooses the page shown. Moves scroll directly, clamped to the first and last page; on
 * release the velocity from a VelocityTracker picks the target, and snapToScreen animates there
 * with a Scroller that computeScroll steps on every redraw. currentScreen changes only in
 * snapToScreen, which also tells the listener.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, one screen each, and pages between them by swiping: a fast
 * swipe turns one page, a slow one settles on the nearest page. Tells OnPageChangeListener the new
 * page.
 */
public class ScrollLayout extends ViewGroup {
	// Pixels per second above which a swipe turns the page whatever its length.
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Page last snapped to; a fast swipe moves one page from here.
	 */
	private int currentScreen;
	private float lastMotionX;
	private OnPageChangeListener pageChangeListener;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	/**
	 * Starts again at the first page.
	 */
	public void init() {
		scroller.forceFinished(true);
		currentScreen = 0;
		scrollTo(0, 0);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the parent's own specs, so each page fills the layout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// GONE children take no horizontal space.
			if (child.getVisibility() != GONE) {
				child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
				left += child.getMeasuredWidth();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			// Lives from the first event of a gesture until release.
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta, scrolling towards the next page.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			// E.g. 3 pages of width 480 allow scrollX from 0 to 960.
			int maxX = (getChildCount() - 1) * getWidth();
			scrollTo(Math.max(0, Math.min(maxX, getScrollX() + deltaX)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 1000 gives pixels per second, the unit of SNAP_VELOCITY.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// Positive velocity is a finger moving right, which goes back a page.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				// Nearest page: scrollX 700 and width 480 give (700+240)/480 = 1; max(1, width)
				// avoids dividing by zero before layout.
				snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			}
			// Recycled and dropped so the next gesture obtains a fresh tracker.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}

	void snapToScreen(int screen) {
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int deltaX = screen * getWidth() - getScrollX();
		// The duration in ms equals the distance in px, e.g. 240 px takes 240 ms.
		scroller.startScroll(getScrollX(), 0, deltaX, 0, Math.abs(deltaX));
		if (screen != currentScreen) {
			currentScreen = screen;
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(screen);
			}
		}
		// Redraws drive computeScroll, which runs the animation.
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Each step asks for another redraw until the scroller finishes.
			postInvalidate();
		}
	}
}
