/*
 * setViewPager puts pageListener on the pager and builds one TextView tab per page title in
 * tabsContainer, each with a TabClickListener that carries its index. currentPosition and
 * currentPositionOffset are package-visible state: onDraw reads them to place the indicator and
 * updateTabStyles reads currentPosition to colour the tabs. scrollToChild is the static entry
 * point that brings the current tab into view. Only currentPosition survives a state save.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager, that scrolls with the pager and draws an
 * indicator under the current tab; a click on a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * Holds only the tab TextViews, in page order, so child i is tab i.
	 */
	LinearLayout tabsContainer;
	ViewPager pager;
	ViewPager.OnPageChangeListener delegatePageListener;
	/**
	 * Given to the pager by setViewPager; a subclass may replace it in its constructor, before
	 * that call.
	 */
	ViewPager.OnPageChangeListener pageListener = new PagerStripPageListener(this, (byte) 0);
	int currentPosition;
	/**
	 * How far the indicator has moved from currentPosition's tab towards the next one; onDraw
	 * slides it by this fraction.
	 */
	float currentPositionOffset;
	private int tabCount;
	/**
	 * The last position given to scrollTo, so asking for the same position again does no scroll.
	 */
	private int lastScrollX;
	/**
	 * Set by applyDefaultStyle: the tabs then share the width equally instead of wrapping their
	 * text.
	 */
	private boolean shouldExpand;
	private int indicatorColor = 0xFF666666;
	private final int textColor = 0xFF666666;
	private final int indicatorHeight;
	private final int underlineHeight;
	private final int scrollOffset;
	private final int tabPadding;
	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stretches the tab row to at least the strip's width, which the weighted tabs need in
		// order to share it.
		setFillViewport(true);
		// onDraw paints the underline and the indicator, so drawing must not be skipped.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Sizes in dp turned into pixels; at density 2 these are indicator 6, underline 2, scroll
		// offset 104 and tab padding 24.
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		underlineHeight = (int) (1 * density);
		scrollOffset = (int) (52 * density);
		tabPadding = (int) (12 * density);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		// Takes the pager's single listener slot for pageListener.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the tabs from the pager adapter's page titles.
	 */
	public void notifyDataSetChanged() {
		// Needs a pager with an adapter, so setViewPager must run first. Old tabs and their click
		// listeners are dropped before the rebuild.
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new TabClickListener(this, i));
			// Width 0 with weight 1 gives each tab an equal share; otherwise each tab is as wide
			// as its text plus tabPadding on both sides.
			tabsContainer.addView(tab, i, shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		updateTabStyles();
		// Registered after the new tabs are added, so it runs once layout has placed them.
		getViewTreeObserver().addOnGlobalLayoutListener(new PagerStripLayoutListener(this));
	}

	/**
	 * The current tab's text takes the indicator colour, the others the plain text colour.
	 */
	void updateTabStyles() {
		// Every child is a TextView built in notifyDataSetChanged, so the cast holds.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? indicatorColor : textColor);
		}
	}

	/**
	 * offset is the number of pixels past the tab's left edge. At density 2, position 2 with its
	 * tab starting at 300 px and offset 0 gives 300 - 104 = 196; position 0 with offset 0 gives
	 * the first tab's left edge with no scroll offset taken.
	 */
	static void scrollToChild(PagerSlidingTabStrip strip, int position, int offset) {
		// With no tabs, getChildAt would give null.
		if (strip.tabCount == 0) {
			return;
		}
		int newScrollX = strip.tabsContainer.getChildAt(position).getLeft() + offset;
		// Past the first tab, the current tab keeps scrollOffset pixels of the one before it in view.
		if (position > 0 || offset > 0) {
			newScrollX -= strip.scrollOffset;
		}
		if (newScrollX != strip.lastScrollX) {
			strip.lastScrollX = newScrollX;
			strip.scrollTo(newScrollX, 0);
		}
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		updateTabStyles();
		invalidate();
	}

	/**
	 * The tabs share the whole width.
	 */
	public void applyDefaultStyle() {
		shouldExpand = true;
		// Without a pager, the new layout waits for setViewPager, which rebuilds the tabs.
		if (pager != null) {
			notifyDataSetChanged();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();
		rectPaint.setColor(0x1A000000);
		// The underline spans the whole tab row, not just the part in view, along the bottom
		// underlineHeight pixels.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// While a page scrolls, the indicator slides towards the next tab by the scrolled fraction.
		if (currentPositionOffset > 0F && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// A linear blend: a current tab at 0–100, a next tab at 100–220 and an offset of 0.25
			// give left 25 and right 130.
			left = currentPositionOffset * nextTab.getLeft() + (1F - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1F - currentPositionOffset) * right;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.currentPosition;
		// Only the position is restored; requestLayout has the tabs laid out and drawn again with
		// it.
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState savedState = new SavedState(super.onSaveInstanceState());
		savedState.currentPosition = currentPosition;
		return savedState;
	}

	static class SavedState extends BaseSavedState {
		/**
		 * Parcelable requires this public static CREATOR field.
		 */
		public static final Parcelable.Creator CREATOR = new PagerStripSavedStateCreator();
		int currentPosition;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads in the order writeToParcel writes: the parent's state, then the position.
		 */
		SavedState(Parcel in) {
			super(in);
			currentPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPosition);
		}
	}
}
