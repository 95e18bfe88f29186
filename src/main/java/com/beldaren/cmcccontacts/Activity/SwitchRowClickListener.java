/*
 * Makes a tap on a settings row flip the fragment's innerCallAlertCheck box, so the whole row
 * works as its hit area.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SwitchRowClickListener implements View.OnClickListener {
    final ParamsSettingsFragment fragment;

    SwitchRowClickListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The state always changes, so the box's change listener runs.
        this.fragment.innerCallAlertCheck.setChecked(!this.fragment.innerCallAlertCheck.isChecked());
    }
}
