/*
 * Copies the index of the page the user settles on into the browsing screen's pageIndex field;
 * scroll progress and scroll-state changes are ignored.
 */
package com.beldaren.friend.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class BrowseImagePageListener implements OnPageChangeListener {
	
	BrowseImagePageListener(FriendBrowseImageUI browseImageUi) {
		browseUi = browseImageUi;
	}
	final FriendBrowseImageUI browseUi;

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int index) {
		browseUi.pageIndex = index;
		
	}
}
