/*
 * Saves a settings checkbox: each check change stores the new state under "MsgVoice" and commits
 * it right after the write.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.CompoundButton;

import com.beldaren.cmcccontacts.App.Settings;

final class VoiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ParamsSettingsFragment fragment;

    VoiceCheckListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.setBooleanSetting("MsgVoice", isChecked);
        Settings.commit();
    }
}
