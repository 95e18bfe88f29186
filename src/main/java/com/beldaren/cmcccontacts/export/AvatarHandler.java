/*
 * Delivers avatar load results from background tasks to an ImageLoadListener, tagged with the
 * number or URI the handler was created for.
 */
package com.beldaren.cmcccontacts.export;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class AvatarHandler extends Handler {
	private final ImageLoadListener callback;
	private final String number;

	AvatarHandler(ImageLoadListener imageLoadListener, String number) {
		super();
		this.callback = imageLoadListener;
		this.number = number;
	}

	@Override
	public final void handleMessage(Message message) {
		// what 0 carries a Bitmap and is dropped if obj is null; what 1 reports failure; other
		// codes are ignored.
		switch (message.what) {
			case 0: {
				Bitmap bitmap = (Bitmap) message.obj;
				if (bitmap != null) {
					this.callback.onLoadComplete(this.number, bitmap);
				}
				break;
			}
			case 1: {
				this.callback.onLoadFailed(this.number);
				break;
			}
		}
	}
}
