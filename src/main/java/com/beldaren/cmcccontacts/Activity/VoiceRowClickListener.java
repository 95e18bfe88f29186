/*
 * Makes a tap on a settings row flip the fragment's vibratorTipsCheck box, so the whole row works
 * as its hit area.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class VoiceRowClickListener implements View.OnClickListener {
    final ParamsSettingsFragment fragment;

    VoiceRowClickListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Inverting always changes the state, so any listener on vibratorTipsCheck runs.
        this.fragment.vibratorTipsCheck.setChecked(!this.fragment.vibratorTipsCheck.isChecked());
    }
}
