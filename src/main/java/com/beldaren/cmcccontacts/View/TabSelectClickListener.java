/*
 * Click handler that holds a tab index and, on click, moves the PagerSlidingTabStrip's pager to
 * that page.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;

final class TabSelectClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	private final int position;

	TabSelectClickListener(PagerSlidingTabStrip paramPagerSlidingTabStrip,
			int paramInt) {
		strip = paramPagerSlidingTabStrip;
		position = paramInt;
	}

	public void onClick(View view) {
		strip.pager.setCurrentItem(this.position);
	}
}
