/*
 * A ListView that centres on rest. onMeasure sizes the top and bottom padding from the first
 * item's height. Once scrolling stops, the scroll listener either scrolls the nearest item to the
 * middle or, if it is already there, reports its position. Subclasses override
 * onCenterItemChanged. The view is its own scroll listener, so another setOnScrollListener call
 * would stop the snapping.
 */
package com.beldaren.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A vertical list whose items come to rest with one of them in the middle: padding of half the
 * free height lets the first and last items reach the middle too. The middle item, once the list
 * is at rest, goes to onCenterItemChanged.
 */
public class TosGallery extends ListView implements AbsListView.OnScrollListener {

	public TosGallery(Context context) {
		super(context);
		init();
	}

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setDivider(null);
		setVerticalScrollBarEnabled(false);
		// Padding is not clipped, so rows that scroll into it stay visible above and below the
		// middle row.
		setClipToPadding(false);
		setOnScrollListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Set before the list measures: padding changed later would not move rows already laid out.
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter.getCount() > 0) {
			// The first item is measured as a sample, on the rule that every item has its height.
			View item = adapter.getView(0, null, this);
			ViewGroup.LayoutParams params = item.getLayoutParams();
			// The width is exact. The height is exact when the layout sets a positive height, and
			// unspecified otherwise, so the item takes its natural height.
			item.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
					params != null && params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
							: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Example: a 600-high view with 100-high items gives padding 250, which puts the first
			// item's centre at 300, the middle. max(0, …) keeps the padding from going negative
			// when an item is taller than the view.
			int padding = Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - item.getMeasuredHeight()) / 2);
			// Reset only on change, because setPadding asks for another layout.
			if (padding != getPaddingTop()) {
				setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * The visible child whose centre is nearest the list's centre, or null.
	 */
	View centerChild() {
		View nearest = null;
		int center = getHeight() / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The strict < keeps the first of two children that are equally near.
			if (nearest == null || Math.abs((child.getTop() + child.getBottom()) / 2 - center)
					< Math.abs((nearest.getTop() + nearest.getBottom()) / 2 - center)) {
				nearest = child;
			}
		}
		return nearest;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			return;
		}
		View child = centerChild();
		if (child == null) {
			return;
		}
		// A positive offset means the child sits below the centre, and scrolling by it moves the
		// child up.
		int offset = (child.getTop() + child.getBottom()) / 2 - getHeight() / 2;
		if (offset != 0) {
			// Settles the nearest item in the middle; the scroll ends idle again and lands here.
			smoothScrollBy(offset, 200);
		} else {
			// getPositionForView gives the adapter position, not the child index.
			onCenterItemChanged(getPositionForView(child));
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	protected void onCenterItemChanged(int position) {
	}
}
