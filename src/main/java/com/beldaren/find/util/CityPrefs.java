/*
 * Keeps one city-area id in a private SharedPreferences file. saveCityArea writes it at once with
 * commit, and getCityArea returns null until a value has been saved.
 */
package com.beldaren.find.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 保存当前城区偏好设置 */
public final class CityPrefs {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public CityPrefs(Context context) {
        prefs = context.getSharedPreferences("com.yellow.city", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /** 保存当前城区 */
    public final void saveCityArea(String id) {
        // The same editor, created in the constructor, is reused for every save.
        editor.remove("cityArea");
        editor.putString("cityArea", id);
        editor.commit();
    }

    /** 获取当前城区 */
    public final String getCityArea() {
        return prefs.getString("cityArea", null);
    }
}
