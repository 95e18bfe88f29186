/*
 * Click handler bound to one tab position that, on click, selects that page in the
 * PagerSlidingTabStrip's pager.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	private final int position;

	TabClickListener(PagerSlidingTabStrip paramPagerSlidingTabStrip, int paramInt) {
		strip = paramPagerSlidingTabStrip;
		position = paramInt;
	}

	public void onClick(View view) {
		strip.pager.setCurrentItem(this.position);
	}
}
