/*
 * Makes a tap on a settings row flip the fragment's autoRunCheck box, so the whole row works as
 * that box's hit area.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CloseKeySoundRowClickListener implements View.OnClickListener {
    final ParamsSettingsFragment fragment;

    CloseKeySoundRowClickListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Inverting always changes the state, so any change listener attached to autoRunCheck
        // runs.
        this.fragment.autoRunCheck.setChecked(!this.fragment.autoRunCheck.isChecked());
    }
}
