/*
 * Receives avatar load results for ContactListAdapter. A loaded bitmap is cached under "Contact"
 * plus the URL and shown in the list row tagged with that URL; a failure shows the default bitmap.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;

import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;
import com.beldaren.cmcccontacts.export.ImageLoadListener;

final class ContactImageCallback implements ImageLoadListener {
	final ContactListAdapter adapter;

	ContactImageCallback(ContactListAdapter caa) {
		this.adapter = caa;
	}

	@Override
	public final void onLoadComplete(String imageUrl, Bitmap avatar) {
		AvatarCache.put("Contact" + imageUrl, avatar);
		RoundCornerImageView photoView = (RoundCornerImageView) this.adapter.listView
				.findViewWithTag(imageUrl);
		// The row may have scrolled away or been rebound to another tag, so a null lookup just
		// skips the update.
		if (photoView != null) {
			photoView.setImageBitmap(avatar);
		}
	}

	@Override
	public final void onLoadFailed(String imageUrl) {
		RoundCornerImageView photoView = (RoundCornerImageView) this.adapter.listView
				.findViewWithTag(imageUrl);
		if (photoView != null)
			photoView.setImageBitmap(AvatarLoader.getDefaultBitmap());
	}
}
