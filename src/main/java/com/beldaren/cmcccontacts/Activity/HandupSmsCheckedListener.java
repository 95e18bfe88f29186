/*
 * Saves the hang-up SMS switch: each change writes the new state to the HandupSMS boolean setting
 * and commits it at once.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.CompoundButton;

import com.beldaren.cmcccontacts.App.Settings;

final class HandupSmsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SetFragment fragment;

    HandupSmsCheckedListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.setBooleanSetting("HandupSMS", isChecked);
        Settings.commit();
    }
}
