/*
 * Pages through a prebuilt list of views for LCComposeMessageUI, where each page is the view at
 * its index. The view is added to the pager when the page is created and removed when it is
 * destroyed. Because instantiateItem returns the view itself, isViewFromObject can compare by
 * identity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class ViewPagerAdapter extends PagerAdapter {
    final LCComposeMessageUI activity;

    private ArrayList views;
	
	public ViewPagerAdapter(LCComposeMessageUI ui, ArrayList array) {
		activity = ui;
		views = array;
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View)views.get(position));
	}


	@Override
	public final int getCount() {
		// The count follows the list size each time it is asked, so the list must not change
		// without the pager being notified.
		return views.size();
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView((View)views.get(position));
		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
