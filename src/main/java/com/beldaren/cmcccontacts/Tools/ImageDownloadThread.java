/*
 * Runs on a background thread and fetches one image URL over HTTP for ImageLoader. A 200 response
 * is decoded; if decoding works, the raw bytes go to the cache folder and the bitmap goes into the
 * loader's soft cache. Exactly one message, with what set to 0, is sent to the handler at the end
 * and carries the bitmap or null.
 */
package com.beldaren.cmcccontacts.Tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.lang.ref.SoftReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Downloads one image for ImageLoader, stores it in the loader's file cache and soft cache, then
 * sends the bitmap (null on failure) to the handler in msg.obj.
 */
final class ImageDownloadThread extends Thread {
	final ImageLoader loader;
	private final String url;
	private final ImageLoadHandler handler;

	ImageDownloadThread(ImageLoader loader, String url, ImageLoadHandler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Bitmap bitmap = null;
		try {
			HttpResponse response = NetworkUtil.createHttpClient().execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() == 200) {
				// The whole body is held in memory, so the file written is the original encoded
				// bytes, not a re-encoded bitmap.
				byte[] data = EntityUtils.toByteArray(response.getEntity());
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) {
					// Same file name as ImageLoader.load looks for in the cache folder.
					FileOutputStream out = new FileOutputStream(ImageLoader.imageCacheDir
							+ url.substring(url.lastIndexOf("/") + 1));
					out.write(data);
					out.close();
					// Locked on the map itself, so every other access to softCache must take the
					// same lock.
					synchronized (loader.softCache) {
						loader.softCache.put(url, new SoftReference(bitmap));
					}
				}
			}
		} catch (Exception e) {
			// A failure after a good decode, such as a failed file write, is only logged: the
			// bitmap is still sent but never reaches the soft cache.
			e.printStackTrace();
		}
		// Runs on every path, so the handler always gets exactly one reply.
		handler.sendMessage(handler.obtainMessage(0, bitmap));
	}
}
