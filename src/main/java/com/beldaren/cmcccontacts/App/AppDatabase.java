/*
 * Saves string entries in the private SharedPreferences file named AppDatabase through one eagerly
 * created shared instance.
 */
package com.beldaren.cmcccontacts.App;

import android.content.Context;

/**
 * The app's store of key and value entries, kept across runs; the friend circle saves each
 * poster's avatar file name here, keyed by the poster.
 */
public final class AppDatabase {

	private static final AppDatabase instance = new AppDatabase();

	public static AppDatabase getInstance() {
		return instance;
	}

	/**
	 * 保存一条记录，同一个键的旧值被替换
	 */
	public void saveEntry(String key, String value) {
		// commit writes to disk before returning, and its boolean result is not checked.
		LCApplication.appContext.getSharedPreferences("AppDatabase", Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}
}
