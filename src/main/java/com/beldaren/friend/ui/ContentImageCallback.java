/*
 * Loader callback for a feed item's photo preview: when the bitmap arrives, it is set onto the
 * ImageView the loader hands back, replacing the placeholder.
 */
package com.beldaren.friend.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

/**
 * 内容的图片回调
 * 
 */

final class ContentImageCallback implements BitmapCallback {
	final FriendCircleAdapter2 adapter;

	ContentImageCallback(FriendCircleAdapter2 f) {
		adapter = f;
	}

	public void onBitmapLoaded(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
