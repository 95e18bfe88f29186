/*
 * Holds the screen size in pixels as static fields, which stay 0 until initMetrics is called with
 * an Activity.
 */
package com.beldaren.cmcccontacts.Tools;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素），由initMetrics读取
 */
public final class ScreenMetrics {
	public static int widthPixels;
	public static int heightPixels;

	public static void initMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Read once per call, so call it again after a rotation to refresh the values.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		widthPixels = metrics.widthPixels;
		heightPixels = metrics.heightPixels;
	}
}
