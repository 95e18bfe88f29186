/*
 * Saves a settings checkbox to persistent settings: every check change writes the new boolean
 * under "CallAlertInner" and then commits it, one write per toggle.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.CompoundButton;

import com.beldaren.cmcccontacts.App.Settings;

final class CallAlertCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    final ParamsSettingsFragment fragment;

    CallAlertCheckListener2(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.setBooleanSetting("CallAlertInner", isChecked);
        Settings.commit();
    }
}
