/*
 * Switches the app to the black theme: a click stores AppTheme_Black through ThemeStore, then has
 * SetThemeActivity recreate itself so the stored style is applied.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.ThemeStore;

final class BlackThemeClickListener implements View.OnClickListener {

    final SetThemeActivity activity;

    BlackThemeClickListener(SetThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        ThemeStore.setTheme(activity, R.style.AppTheme_Black);
        activity.recreateActivity();
    }

}
