/*
 * Receives a loaded bitmap together with the ImageView it is meant for.
 */
package com.beldaren.cmcccontacts.Tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapCallback {
	void onBitmapLoaded(ImageView view, Bitmap bitmap);
}
