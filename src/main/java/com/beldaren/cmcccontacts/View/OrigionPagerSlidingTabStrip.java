/*
 * Replaces the inherited page listener with a TabPageChangeListener and keeps everything else from
 * PagerSlidingTabStrip.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip whose tab styles stay as they were set: its page listener only scrolls the tabs
 * and moves the indicator.
 */
public class OrigionPagerSlidingTabStrip extends PagerSlidingTabStrip {

	public OrigionPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public OrigionPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OrigionPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Runs after the parent constructor and before any setViewPager call, which hands this
		// listener to the pager.
		pageListener = new TabPageChangeListener(this, (byte) 0);
	}
}
