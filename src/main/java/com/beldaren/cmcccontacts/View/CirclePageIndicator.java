/*
 * Draws one dot per ViewPager page and a filled dot that slides between them as the pager scrolls.
 * setViewPager must be called first: it makes this view the pager's page listener, and any
 * listener set here receives every event afterwards, so a listener set on the pager directly would
 * cut off the indicator. The dot count is read from the adapter on each measure and draw, and
 * currentPage with pageOffset places the filled dot. The current page is kept across a state save
 * and restore.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager, the current one filled; page changes are passed on to the
 * listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Three density-independent pixels, for example 6 px on a density 2 screen.
	 */
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
		pagePaint.setColor(0xFFCCCCCC);
		fillPaint.setColor(0xFF666666);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// Replaces any listener already set on the pager.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		// requestLayout is needed because the width depends on the page count.
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
		listener = pageListener;
	}

	public void setCurrentItem(int item) {
		// Throws NullPointerException if no pager has been set yet.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	private int getCount() {
		// No pager or no adapter counts as zero pages.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Dots are one diameter apart: n dots need (3n - 1) radii.
		int count = getCount();
		// With count 4 and radius 6: 48 for the dots plus 18 for the gaps gives 66, plus padding
		// and 1 for rounding.
		int width = getPaddingLeft() + getPaddingRight() + (int) (count * 2 * radius + (count - 1) * radius) + 1;
		// One diameter high plus padding.
		int height = getPaddingTop() + getPaddingBottom() + (int) (2 * radius) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float step = 3 * radius;
		// Centres the row, count*step - radius wide, in the padded width: with width 100, no
		// padding, 4 dots and radius 6, the row is 66 wide, starts at 17, and the centres are 23,
		// 41, 59 and 77.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - radius)) / 2 + radius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, pagePaint);
		}
		// Drawn last so it covers a dot; on page 1 with pageOffset 0.5 it sits halfway between
		// dots 1 and 2.
		canvas.drawCircle(left + (currentPage + pageOffset) * step, y, radius, fillPaint);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While dragging, position is the left-hand page and positionOffset runs from 0 to 1
		// toward the next page.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		// The indicator updates itself first and then forwards, so the outer listener sees the
		// same events it would get if registered directly.
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	public void onPageSelected(int position) {
		currentPage = position;
		pageOffset = 0;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state was produced by onSaveInstanceState below.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState savedState = new SavedState(super.onSaveInstanceState());
		savedState.currentPage = currentPage;
		return savedState;
	}

	static class SavedState extends BaseSavedState {
		/**
		 * The framework uses this to rebuild a SavedState from a Parcel.
		 */
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		int currentPage;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads in the same order writeToParcel writes: the super state, then currentPage.
		 */
		SavedState(Parcel in, byte unused) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			// Must stay after super.writeToParcel to match the read order.
			dest.writeInt(currentPage);
		}
	}
}
