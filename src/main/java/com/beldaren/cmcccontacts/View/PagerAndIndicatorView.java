/*
 * Built entirely in code: the pager on top and the indicator centred below it, linked before the
 * constructor ends.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * A ViewPager with a CirclePageIndicator under it that follows its pages.
 */
public class PagerAndIndicatorView extends LinearLayout {
	private final ViewPager pager;
	private final CirclePageIndicator indicator;

	public PagerAndIndicatorView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		pager = new ViewPager(context);
		// Height 0 with weight 1 lets the pager take all the height the indicator leaves.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
		indicator = new CirclePageIndicator(context);
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		indicator.setViewPager(pager);
	}
}
