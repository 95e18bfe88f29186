/*
 * Receives the results of avatar loads started by RecentContactsAdapter and shows them in the top
 * contacts grid. The grid view is found by matching its tag to the loaded key.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;
import com.beldaren.cmcccontacts.export.ImageLoadListener;
import com.beldaren.cmcccontacts.Tools.AvatarCache;

final class PhotoLoadCallback implements ImageLoadListener {
	final RecentContactsAdapter adapter;

	PhotoLoadCallback(RecentContactsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onLoadComplete(String file, Bitmap bm) {
		// Cached first, so a later bind can take the bitmap from AvatarCache instead of loading it
		// again.
		AvatarCache.put(file, bm);
		RoundCornerImageView img = (RoundCornerImageView) adapter.contactsUi.topContactsGrid
				.findViewWithTag(file);
		if (img != null) {
			img.setImageBitmap(bm);
		}
		// Rebuilds the grid so cells not found by tag can pick up the cached bitmap.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onLoadFailed(String file) {
		// On failure, nothing is cached and the adapter isn't refreshed; a matching view just gets
		// the default bitmap.
		RoundCornerImageView img = (RoundCornerImageView) adapter.contactsUi.topContactsGrid
				.findViewWithTag(file);
		if (img != null) {
			img.setImageBitmap(AvatarLoader.getDefaultBitmap());
		}

	}
}
