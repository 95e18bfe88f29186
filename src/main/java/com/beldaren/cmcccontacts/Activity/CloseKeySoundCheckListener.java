/*
 * Saves a settings checkbox: each change stores the new state under "IsCloseKeyPressSound" and
 * commits it straight after the write, so every toggle is written on its own.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.CompoundButton;

import com.beldaren.cmcccontacts.App.Settings;

final class CloseKeySoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ParamsSettingsFragment fragment;

    CloseKeySoundCheckListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.setBooleanSetting("IsCloseKeyPressSound", isChecked);
        Settings.commit();
    }
}
