/*
 * Switches the app to the dark blue theme: a click stores AppTheme_Dark_blue through ThemeStore,
 * then has SetThemeActivity recreate itself so the stored style is applied.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.ThemeStore;

final class DarkBlueThemeClickListener implements View.OnClickListener {

    final SetThemeActivity activity;

    DarkBlueThemeClickListener(SetThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ThemeStore.setTheme(activity, R.style.AppTheme_Dark_blue);
        activity.recreateActivity();
    }

}
