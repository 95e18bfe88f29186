/*
 * Completion callback for the share-image load in the detail list; it sets the delivered bitmap on
 * the ImageView it receives.
 */
package com.beldaren.friend.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

class ImageBitmapCallback implements BitmapCallback {

	final DetailListAdapter owner;

	ImageBitmapCallback(DetailListAdapter p_owner) {
		owner = p_owner;
	}

	@Override
	public void onBitmapLoaded(ImageView iv, Bitmap mBitmap) {
		iv.setImageBitmap(mBitmap);
	}
}
