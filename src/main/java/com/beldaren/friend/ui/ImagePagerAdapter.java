/*
 * Feeds the full-screen image viewer's ViewPager, with one page per entry in the owner's
 * imageUrls. Each page is inflated on demand with a zoomable PhotoView and a spinner, and loaded
 * through the owner's image loader and display options. instantiateItem adds the page and returns
 * its layout as the page key, which isViewFromObject compares by equality and destroyItem removes.
 * No pager state is saved or restored.
 */
package com.beldaren.friend.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.PhotoView;
import com.beldaren.friend.util.Urls;

/**
 * ViewPager页面适配器，
 * 
 * 
 */
final class ImagePagerAdapter extends PagerAdapter {

	final FriendViewImageUI owner;

	ImagePagerAdapter(FriendViewImageUI p_owner) {
		super();
		owner = p_owner;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return owner.imageUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = owner.inflater.inflate(R.layout.item_pager_image,
				view, false);
		PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(R.id.loading);
		String imageUrl = (String) owner.imageUrls.get(position);
		if (!imageUrl.contains("http://") && !imageUrl.contains("https://"))
			imageUrl = Urls.host + imageUrl;
		owner.imageLoader.displayImage(imageUrl, imageView, owner.displayOptions,
				new ImageLoadingProgressListener(ImagePagerAdapter.this,
						spinner));

		((ViewPager) view).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
