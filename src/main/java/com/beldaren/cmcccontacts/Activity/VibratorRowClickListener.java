/*
 * Makes a tap on a settings row flip the fragment's callAlertCheck box, so the whole row works as
 * its hit area.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class VibratorRowClickListener implements View.OnClickListener {
    final ParamsSettingsFragment fragment;

    VibratorRowClickListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Inverting always changes the state, so callAlertCheck's change listener runs.
        this.fragment.callAlertCheck.setChecked(!this.fragment.callAlertCheck.isChecked());
    }
}
