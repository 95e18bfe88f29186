/*
 * Makes a tap on a settings row flip the fragment's voiceTipsCheck box, so the whole row works as
 * that box's hit area.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class AutoRunRowClickListener implements View.OnClickListener {
    final ParamsSettingsFragment fragment;

    AutoRunRowClickListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The inverted state always differs from the current one, so any change listener on
        // voiceTipsCheck fires.
        this.fragment.voiceTipsCheck.setChecked(!this.fragment.voiceTipsCheck.isChecked());
    }
}
