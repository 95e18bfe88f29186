/*
 * Reads and writes string values in a private SharedPreferences file named by title, through one
 * editor kept for the object's life.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存储工具类
 */
public final class PreferenceStore {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public PreferenceStore(String title, Context context) {
		prefs = context.getSharedPreferences(title,Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public final void putValue(String key, String value) {
		editor.remove(key);
		editor.putString(key, value);
		// commit writes synchronously before returning.
		editor.commit();
	}

	public final String getValue(String key) {
		// A missing key gives null.
		String value = prefs.getString(key, null);
		return value;
	}
}
