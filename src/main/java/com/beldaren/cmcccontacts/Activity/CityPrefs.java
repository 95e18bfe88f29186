/*
 * Wraps the picker's private SharedPreferences file com.beldaren.city and reads the stored city
 * data version from it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.content.SharedPreferences;

//数据存储
final class CityPrefs {
	final LCYellowPagesCityUI owner;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	public CityPrefs(LCYellowPagesCityUI citypickerui, Context context) {
		owner = citypickerui;
		prefs = context.getSharedPreferences("com.beldaren.city", 0);
		editor = prefs.edit();
	}

	public final String getVersion() {
		// Returns "1" when no version has been saved yet.
		return prefs.getString("version", "1");
	}
}
