/*
 * Sets a bitmap that finished loading after getView returned onto the image view it was requested
 * for.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class ImageLoadCallback implements BitmapCallback {
	final SearchResultAdapter owner;

	ImageLoadCallback(SearchResultAdapter searchresultadapter) {
		owner = searchresultadapter;
	}

	@Override
	public final void onBitmapLoaded(ImageView imageview, Bitmap bitmap) {
		imageview.setImageBitmap(bitmap);
	}
}
