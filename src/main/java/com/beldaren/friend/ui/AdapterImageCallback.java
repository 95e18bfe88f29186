/*
 * Bitmap callback for the person-feed adapter: once a bitmap finishes loading, it is put straight
 * into the ImageView the load was started for.
 */
package com.beldaren.friend.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class AdapterImageCallback implements BitmapCallback {
	final FriendPersonAdapter owner;

	AdapterImageCallback(FriendPersonAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onBitmapLoaded(ImageView iv, Bitmap bmp) {
		iv.setImageBitmap(bmp);
	}

}
