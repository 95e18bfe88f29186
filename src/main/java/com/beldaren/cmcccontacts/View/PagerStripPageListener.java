/*
 * Pager listener for PagerSlidingTabStrip that keeps the strip's scroll position, offset and tab
 * styles in step with the pager. It then forwards each event to the strip's delegate listener when
 * one is set.
 */
package com.beldaren.cmcccontacts.View;

import android.support.v4.view.ViewPager;

final class PagerStripPageListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    private PagerStripPageListener(PagerSlidingTabStrip paramPagerSlidingTabStrip) {
        strip = paramPagerSlidingTabStrip;
    }

    PagerStripPageListener(PagerSlidingTabStrip paramPagerSlidingTabStrip, byte paramByte) {
        this(paramPagerSlidingTabStrip);
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
        strip.currentPositionOffset = paramFloat;
        // The pixel offset is the scrolled fraction times the current tab's width; for example,
        // 0.5 across a 200 px tab scrolls 100 px past that tab.
        PagerSlidingTabStrip.scrollToChild(strip, paramInt1, (int) (paramFloat * strip.tabsContainer.getChildAt(paramInt1).getWidth()));
        // Invalidating redraws the strip using the new offset.
        this.strip.invalidate();
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageScrolled(paramInt1, paramFloat, paramInt2);
        }
    }

    public void onPageScrollStateChanged(int paramInt) {
        if (paramInt == ViewPager.SCROLL_STATE_IDLE) {
            // Once the pager stops, the current tab is aligned with zero offset.
            PagerSlidingTabStrip.scrollToChild(strip, strip.pager.getCurrentItem(), 0);
        }
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(paramInt);
        }
    }

    public void onPageSelected(int paramInt) {
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(paramInt);
        }
        // Position is updated after the delegate runs, then tab styles are refreshed to mark the
        // new selection.
        strip.currentPosition = paramInt;
        strip.updateTabStyles();
    }
}
