/*
 * Saves a settings checkbox to persistent settings: each check change stores the new state under
 * "AutoRun" and commits it right away.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.CompoundButton;

import com.beldaren.cmcccontacts.App.Settings;

final class AutoRunCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ParamsSettingsFragment fragment;

    AutoRunCheckListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.setBooleanSetting("AutoRun", isChecked);
        Settings.commit();
    }
}
