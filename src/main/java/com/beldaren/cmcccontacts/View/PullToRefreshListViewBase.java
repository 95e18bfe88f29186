/*
 * Base for pull-to-refresh lists: it records the down and move points and the first visible row,
 * and turns touches into onPullStart on down, onPull on move and onPullEnd on up or cancel, for
 * subclasses to implement. Each event still goes on to ListView after the callback, so normal
 * scrolling and clicks keep working.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that follows a pull for its subclasses: it keeps where the finger went down and where it
 * moved to, and the first visible item, and calls onPullStart, onPull and onPullEnd.
 */
public abstract class PullToRefreshListViewBase extends ListView implements AbsListView.OnScrollListener {
	protected LayoutInflater inflater;
	/**
	 * Updated by onScroll; 0 means the list's first row, a header in subclasses, is at the top.
	 */
	protected int firstItemIndex;
	protected final Point downPoint = new Point();
	protected final Point movePoint = new Point();

	public PullToRefreshListViewBase(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		// A screen that sets its own scroll listener forwards onScroll here.
		super.setOnScrollListener(this);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.set((int) event.getX(), (int) event.getY());
			// movePoint is reset on down so onPull never sees a point from an earlier gesture.
			movePoint.set(downPoint.x, downPoint.y);
			onPullStart();
			break;
		case MotionEvent.ACTION_MOVE:
			movePoint.set((int) event.getX(), (int) event.getY());
			onPull();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			onPullEnd();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public abstract void onPullStart();

	public abstract void onPull();

	public abstract void onPullEnd();
}
