/*
 * Receives a bitmap from the image loader and sets it on the ImageView passed along with it. The
 * adapter supplies this callback for each item row's photo.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class ImageSetCallback implements BitmapCallback {
	final YellowPagesAdapter2 adapter;
	
	ImageSetCallback(YellowPagesAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onBitmapLoaded(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
