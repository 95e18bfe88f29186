/*
 * Updates LCChatPhotoUI's current index and its counter text whenever the pager settles on a page.
 * Scroll progress and scroll state are ignored.
 */
package com.beldaren.cmcccontacts.Activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the "current/total" counter in step with the shown photo.
 */
final class ChatPhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final LCChatPhotoUI activity;

	ChatPhotoPageChangeListener(LCChatPhotoUI activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		// Positions are zero-based, so page 0 of 5 reads "1/5".
		activity.photoCountView.setText((position + 1) + "/" + activity.photoCount);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
