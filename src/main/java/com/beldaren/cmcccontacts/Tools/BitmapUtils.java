/*
 * Resizes a bitmap by one factor that applies to both sides.
 */
package com.beldaren.cmcccontacts.Tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片缩放
 */
public final class BitmapUtils {
	/**
	 * 按比例缩放图片，例如scale为0.5时宽高各减半
	 */
	public static Bitmap scale(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// The final true turns on filtering, so the scaled image is smoothed.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
