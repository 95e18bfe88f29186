/*
 * Reads the app's own version name from the package manager.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public final class VersionUtil {
	/**
	 * 应用的版本名称，读取失败时为空串
	 */
	public static String getVersionName(Context context) {
		try {
			// The app's own package is always found, so the catch is a fallback; versionName can
			// still be null if the manifest sets none.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
