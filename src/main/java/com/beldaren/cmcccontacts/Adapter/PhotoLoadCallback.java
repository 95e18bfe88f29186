/*
 * Receives async avatar results for CallLogAdapter. A loaded bitmap is cached under its key and
 * set on the row photo view whose tag equals that key.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;

import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;
import com.beldaren.cmcccontacts.export.ImageLoadListener;

final class PhotoLoadCallback implements ImageLoadListener {

	final CallLogAdapter adapter;

	PhotoLoadCallback(CallLogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onLoadComplete(String url, Bitmap bitmap) {
		AvatarCache.put(url, bitmap);
		RoundCornerImageView photo = (RoundCornerImageView) adapter.listView
				.findViewWithTag(url);
		if (photo != null) {
			photo.setImageBitmap(bitmap);
		}
		// Refreshing the list lets getView rebind rows from the updated cache, including rows
		// whose tag did not match.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onLoadFailed(String url) {
		RoundCornerImageView photo = (RoundCornerImageView) adapter.listView
				.findViewWithTag(url);
		if (photo != null) {
			photo.setImageBitmap(AvatarLoader.getDefaultBitmap());
		}
	}
}
