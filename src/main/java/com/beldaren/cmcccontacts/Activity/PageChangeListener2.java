/*
 * Is the page change listener for a ViewPager in LCComposeMessageUI; selecting a page, scrolling
 * it or changing its scroll state triggers no action here.
 */
package com.beldaren.cmcccontacts.Activity;

final class PageChangeListener2 implements
        android.support.v4.view.ViewPager.OnPageChangeListener {
    final LCComposeMessageUI activity;

    PageChangeListener2(LCComposeMessageUI lccomposemessageui) {

        activity = lccomposemessageui;
    }

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}

	@Override
	public final void onPageSelected(int arg0) {

	}
}
