/*
 * Loader callback for the shared-link image in a feed row: the arriving bitmap is set onto the
 * ImageView the loader passes back.
 */
package com.beldaren.friend.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class HeadImageCallback implements BitmapCallback {
	final FriendCircleAdapter2 adapter;

	HeadImageCallback(FriendCircleAdapter2 f) {
		adapter = f;
	}

	public void onBitmapLoaded(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
