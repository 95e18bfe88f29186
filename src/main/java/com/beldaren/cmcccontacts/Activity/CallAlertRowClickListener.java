/*
 * Makes a tap on a settings row flip the fragment's soundCheck box, so the whole row works as that
 * box's hit area.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CallAlertRowClickListener implements View.OnClickListener {
    final ParamsSettingsFragment fragment;

    CallAlertRowClickListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Inverting always changes the state, so any change listener attached to soundCheck runs.
        this.fragment.soundCheck.setChecked(!this.fragment.soundCheck.isChecked());
    }
}
