/*
 * Keeps the chosen theme style id in the default shared preferences, caching the preferences and
 * the editor in static fields after first use.
 */
package com.beldaren.cmcccontacts.Theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.beldaren.cmcccontacts.R;

public final class ThemeStore {	
    private static SharedPreferences prefs = null;
    private static SharedPreferences.Editor prefsEditor = null;
    
    public static int getTheme(final Context context) {
        if (prefs == null) prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored yet this returns AppTheme_Default, not the AppTheme_White the base
        // activities start with.
        return prefs.getInt("theme", R.style.AppTheme_Default);
    }

    public static void setTheme(final Context context, final int value) {
        if (prefsEditor == null) prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // commit writes to storage before returning.
        prefsEditor.putInt("theme", value).commit();
    }
  
}
