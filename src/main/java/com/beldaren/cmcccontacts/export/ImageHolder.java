/*
 * Background job that loads a group's avatar, sizes it for the target view, caches it under the
 * contact id and posts an ImageSetter to the UI thread through the view to show it.
 */
package com.beldaren.cmcccontacts.export;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ImageHelper;

final class ImageHolder implements Runnable {
	private int targetSize;
	long contactId;
	ImageView view;

	public ImageHolder(long contactID, ImageView imageView,
			int layoutParamsWidth) {
		this.contactId = contactID;
		view = imageView;
		targetSize = layoutParamsWidth;
	}

	@Override
	public final void run() {
		Bitmap loadGroupIcon = GroupService.loadGroupIcon(contactId);
		MessageRecord localGroup = GroupService.getLocalGroup(contactId);
		// The fallback bitmap is tried only for a known group of nonzero kind while DbManager is
		// enabled.
		if (localGroup != null && loadGroupIcon == null) {
			if (localGroup.getKind() != 0 && DbManager.isEnabled()) {
				Bitmap loadGroupBitmap = GroupService
						.loadGroupBitmap(contactId);
				loadGroupIcon = loadGroupBitmap;
			}
		}
		if (loadGroupIcon != null) {
			Bitmap bitmap1;
			if (targetSize != 0) {
				try {
					Bitmap createScaledBitmap = Bitmap.createScaledBitmap(
							loadGroupIcon, targetSize, targetSize, false);
					// createScaledBitmap may return its input when the size already matches, so
					// the original is recycled only if a new bitmap came back.
					if (createScaledBitmap != loadGroupIcon
							&& !loadGroupIcon.isRecycled()) {
						loadGroupIcon.recycle();
					}
					bitmap1 = createScaledBitmap;
					try {
						Bitmap sqare = ImageHelper
								.toSquareRoundedBitmap(bitmap1);
						loadGroupIcon = sqare;
					} catch (OutOfMemoryError e) {
						loadGroupIcon = bitmap1;
					}
				} catch (OutOfMemoryError ignored) {
				}
			}
			AvatarCache.putGroupAvatar(contactId, loadGroupIcon);
			view.post(new ImageSetter(this, loadGroupIcon));
		}
	}
}
