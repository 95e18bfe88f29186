/*
 * A Universal Image Loader listener that puts each loaded bitmap into AvatarCache under a key
 * fixed at construction.
 */
package com.beldaren.cmcccontacts.Tools;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts an image loaded by ImageHelper into AvatarCache under the caller's key: as an avatar
 * (putAvatar) or under the raw key (put).
 */
final class ImageCacheListener extends SimpleImageLoadingListener {
	private final String key;
	private final boolean avatar;

	ImageCacheListener(String key, boolean avatar) {
		this.key = key;
		this.avatar = avatar;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// ImageHelper.displayAvatar passes true and displayCachedOrFetch passes false; failed or
		// cancelled loads store nothing because only completion is overridden.
		if (avatar) {
			AvatarCache.putAvatar(key, loadedImage);
		} else {
			AvatarCache.put(key, loadedImage);
		}
	}
}
