/*
 * One-shot layout listener that, after the tab strip lays out, syncs its current position with the
 * pager and scrolls that tab into view.
 */
package com.beldaren.cmcccontacts.View;

import android.view.ViewTreeObserver;

final class PagerStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip strip;

	PagerStripLayoutListener(PagerSlidingTabStrip paramPagerSlidingTabStrip) {
		strip = paramPagerSlidingTabStrip;
	}

	public void onGlobalLayout() {
		// It removes itself first, so later layouts do not re-scroll the strip.
		strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		strip.currentPosition = strip.pager.getCurrentItem();
		PagerSlidingTabStrip.scrollToChild(strip, strip.currentPosition, 0);
	}
}
