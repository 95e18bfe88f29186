/*
 * Handler that, on its looper's thread, passes each message's obj, cast to Bitmap, to the stored
 * BitmapCallback together with the ImageView fixed at construction.
 */
package com.beldaren.cmcccontacts.Tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageLoadHandler extends Handler {
	final ImageLoader loader;
	private final BitmapCallback callback;
	private final ImageView imageView;

	ImageLoadHandler(ImageLoader loader, BitmapCallback callback,
					 ImageView imageView) {
		this.loader = loader;
		this.callback = callback;
		this.imageView = imageView;
	}

	@Override
	public final void handleMessage(Message msg) {
		callback.onBitmapLoaded(this.imageView, (Bitmap) msg.obj);
	}
}
