/*
 * Binds a pager page's progress spinner to image loading: onLoadingStarted shows it and
 * onLoadingComplete hides it. Only these two events are overridden; the others keep
 * SimpleImageLoadingListener's behaviour.
 */
package com.beldaren.friend.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingProgressListener extends SimpleImageLoadingListener {

	final ImagePagerAdapter owner;
	private final ProgressBar progressBar;

	ImageLoadingProgressListener(ImagePagerAdapter p_owner, ProgressBar pb) {
		super();
		owner = p_owner;
		progressBar = pb;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}
