/*
 * Stores the selected page index in owner.selectedIndex. Only when fromWhere is 131, it also shows
 * that page's group name from owner.appList as the title. Scroll callbacks do nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.beldaren.cmcccontacts.Bean.NamedPayload;

/**
 * 公司应用页面改变监听
 */
final class PageChangeListener implements OnPageChangeListener {
	PageChangeListener(LCCompanyAppUI instance) {
		this.owner = instance;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int arg0) {
		
		owner.selectedIndex = arg0;
		if (this.owner.fromWhere == 131) {
			// Assumes appList holds one NamedPayload per page, in page order.
			this.owner.titleView.setText(((NamedPayload) this.owner.appList.get(arg0)).name);
		}
	}
	final LCCompanyAppUI owner;
}
