/*
 * Persists a yes/no binding flag as the string "ok" or "not" in the app's default shared
 * preferences, under the key "bind_flag".
 */
package com.beldaren.cmcccontacts.Service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class BindFlagStore {
    public static String bindFlag = "";

    public static void saveBindFlag(Context ctx, boolean enabled) {
        String str = enabled ? "ok" : "not";
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        edit.putString("bind_flag", str);
        // commit writes synchronously, so the value is stored by the time the method returns.
        edit.commit();
    }
}
