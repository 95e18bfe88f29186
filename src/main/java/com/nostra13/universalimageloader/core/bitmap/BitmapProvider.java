/*
 * Contract for any object that can hand out a Bitmap on request.
 */
package com.nostra13.universalimageloader.core.bitmap;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap();
}
