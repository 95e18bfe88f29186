/*
 * Runs an ImageCallback with the bitmap a BitmapLoadThread produced, reading the thread's bitmap
 * field only when run, after loading has finished.
 */
package com.beldaren.friend.util;

import android.widget.ImageView;

final class CallbackRunnable implements Runnable {
	final BitmapLoadThread loadThread;

	private final ImageCallback callback;
	private final ImageView view;
	private final String url;

	CallbackRunnable(BitmapLoadThread loadThread, ImageCallback callback,
			ImageView view, String url) {
		this.loadThread = loadThread;
		this.callback = callback;
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		// The url passed at construction becomes the callback's single params entry.
		callback.onImageLoaded(view, loadThread.bitmap, url);
	}
}
