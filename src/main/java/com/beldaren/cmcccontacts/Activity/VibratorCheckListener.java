/*
 * Saves a settings checkbox: each check change stores the new state under "MsgVibrator" and
 * commits it straight after the write.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.CompoundButton;

import com.beldaren.cmcccontacts.App.Settings;

final class VibratorCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ParamsSettingsFragment fragment;

    VibratorCheckListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.setBooleanSetting("MsgVibrator", isChecked);
        Settings.commit();
    }
}
