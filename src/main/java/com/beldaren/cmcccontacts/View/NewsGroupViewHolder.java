/*
 * One instance runs twice. The first run finds bitmap null, fills it and posts itself to the view;
 * the second run finds bitmap set and only applies it. The bitmap field is the only state carried
 * from the first run to the second.
 */
package com.beldaren.cmcccontacts.View;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.nostra13.universalimageloader.core.bitmap.BitmapProvider;

/**
 * A ResizeImageView's image task: on the executor it gets the bitmap from the provider, sizes it
 * and caches it under the message id, then on the UI thread shows it if the view still shows the
 * same URL. A size of 0 means the file was not there yet: the image then keeps its own size, or is
 * fitted to wallWidth.
 */
final class NewsGroupViewHolder implements Runnable {
	private final ResizeImageView view;
	private final BitmapProvider provider;
	private final int width;
	private final int height;
	private final int wallWidth;
	private final String url;
	private final String msgId;
	private Bitmap bitmap;

	NewsGroupViewHolder(ResizeImageView view, long scale, BitmapProvider provider, int width, int height,
			int wallWidth, String url, String msgId) {
		this.view = view;
		this.provider = provider;
		this.width = width;
		this.height = height;
		this.wallWidth = wallWidth;
		this.url = url;
		this.msgId = msgId;
	}

	public void run() {
		if (bitmap != null) {
			// The view's tag holds its current URL; if the view has moved on to another image,
			// this bitmap is not shown, though it stays cached.
			if (url.equals(view.getTag())) {
				view.setLayoutParams(new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
				view.setImageBitmap(bitmap);
			}
			return;
		}
		Bitmap loaded = provider.getBitmap();
		if (loaded == null) {
			// Nothing to show, so nothing is cached or posted.
			return;
		}
		int w = width;
		int h = height;
		if (w == 0 || h == 0) {
			w = loaded.getWidth();
			h = loaded.getHeight();
			if (w > wallWidth && wallWidth > 0) {
				// Integer scaling keeps the aspect ratio: 1200x800 with wallWidth 600 becomes
				// 600x400.
				h = h * wallWidth / w;
				w = wallWidth;
			}
		}
		// A given width and height are used as they are, and an unchanged size keeps the loaded
		// bitmap rather than making a scaled copy.
		bitmap = w == loaded.getWidth() && h == loaded.getHeight() ? loaded : Bitmap.createScaledBitmap(loaded, w, h, true);
		AvatarCache.put(msgId, bitmap);
		view.post(this);
	}
}
