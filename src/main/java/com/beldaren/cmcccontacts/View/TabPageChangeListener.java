/*
 * Pager listener for OrigionPagerSlidingTabStrip that tracks the scrolled page and its fraction,
 * scrolls the tab row to follow, and forwards every event to the delegate listener if one is set.
 */
package com.beldaren.cmcccontacts.View;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrigionPagerSlidingTabStrip strip;

    private TabPageChangeListener(OrigionPagerSlidingTabStrip paramOrigionPagerSlidingTabStrip) {
        strip = paramOrigionPagerSlidingTabStrip;
    }

    TabPageChangeListener(OrigionPagerSlidingTabStrip paramOrigionPagerSlidingTabStrip, byte paramByte) {
        this(paramOrigionPagerSlidingTabStrip);
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
        // Here currentPosition is set only while scrolling, from the page at the left edge;
        // onPageSelected merely forwards.
        strip.currentPosition = paramInt1;
        strip.currentPositionOffset = paramFloat;
        // For example, an offset of 0.25 across a 400 px tab scrolls the row 100 px beyond that
        // tab.
        OrigionPagerSlidingTabStrip.scrollToChild(strip, paramInt1, (int) (paramFloat * strip.tabsContainer.getChildAt(paramInt1).getWidth()));
        strip.invalidate();
        if (strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageScrolled(paramInt1, paramFloat, paramInt2);
        }
    }

    public void onPageScrollStateChanged(int paramInt) {
        if (paramInt == ViewPager.SCROLL_STATE_IDLE) {
            // When scrolling stops, the current tab is aligned with zero offset.
            OrigionPagerSlidingTabStrip.scrollToChild(strip, strip.pager.getCurrentItem(), 0);
        }
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(paramInt);
        }
    }

    public void onPageSelected(int paramInt) {
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(paramInt);
        }
    }
}
