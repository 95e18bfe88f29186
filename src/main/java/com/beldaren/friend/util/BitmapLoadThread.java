/*
 * Decodes one bitmap off the UI thread for ImageLoader.display and stores it in the loader's
 * soft-reference cache. It then posts a CallbackRunnable to the loader's handler so the callback
 * runs there. The bitmap field is the hand-off that the runnable reads later.
 */
package com.beldaren.friend.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

final class BitmapLoadThread extends Thread {
	final ImageLoader loader;
	private final boolean fromFile;
	private final String filePath;
	private final String url;
	private final String cacheKey;
	private final ImageCallback callback;
	private final ImageView view;

	Bitmap bitmap;

	BitmapLoadThread(ImageLoader loader, boolean fromFile, String filePath,
			String url, String cacheKey, ImageCallback callback, ImageView view) {
		this.loader = loader;
		this.fromFile = fromFile;
		this.filePath = filePath;
		this.url = url;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			// A file path that fails to decode falls back to decodeSampled on url, which opens url
			// as a local file path.
			if (fromFile) {
				bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap == null) {
					bitmap = ImageLoader.decodeSampled(url);
				}
			} else {
				bitmap = ImageLoader.decodeSampled(url);
			}
			// Any decode exception skips caching, and cacheBitmap itself ignores a null bitmap.
			loader.cacheBitmap(cacheKey, bitmap);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The callback is posted even after a failed decode, so it can receive a null bitmap.
		if (callback != null) {
			CallbackRunnable r = new CallbackRunnable(this, callback, view, url);
			loader.handler.post(r);
		}
	}
}
