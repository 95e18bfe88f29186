/*
 * Callback pair that reports, for each key, either a loaded Bitmap or a failed load.
 */
package com.beldaren.cmcccontacts.export;

import android.graphics.Bitmap;

public interface ImageLoadListener {
	public void onLoadComplete(String key,Bitmap bitmap);
	public void onLoadFailed(String key);
}
