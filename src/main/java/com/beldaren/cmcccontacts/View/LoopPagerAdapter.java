/*
 * Pager adapter that serves LoopView's prebuilt image views as pages, one per list entry, and
 * attaches a click listener to each page as it is added.
 */
package com.beldaren.cmcccontacts.View;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

final class LoopPagerAdapter extends PagerAdapter {
	final LoopView loopView;

	private LoopPagerAdapter(LoopView paramLoopView) {
		loopView = paramLoopView;
	}

	LoopPagerAdapter(LoopView paramLoopView, byte paramByte) {
		this(paramLoopView);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container)
				.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on a data change, so edits to
		// imageViews always show.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		final ImageView imageView = (ImageView) loopView.imageViews
				.get(position);
		// A fresh listener is set on each instantiation; it reads the ad index from the image tag
		// only when clicked.
		imageView.setOnClickListener(new LoopItemClickListener(this, imageView));

		((ViewPager) container).addView(imageView);

		return loopView.imageViews.get(position);
	}

	@Override
	public int getCount() {
		return loopView.imageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are the image views themselves, so an identity check matches a view to its key.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No adapter state is saved, which is why restoreState reads nothing.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}
}
