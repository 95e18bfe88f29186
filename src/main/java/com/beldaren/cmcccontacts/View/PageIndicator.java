/*
 * Its single method binds an indicator to a given ViewPager.
 */
package com.beldaren.cmcccontacts.View;

import android.support.v4.view.ViewPager;

/**
 * An indicator that follows the pages of a ViewPager.
 */
public interface PageIndicator {
	void setViewPager(ViewPager view);
}
